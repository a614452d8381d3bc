package com.norlelor.video.app.rewardpoint.model

/**
 * Why the redeem page opens the reward-point cashier.
 */
enum class OpenRedeemCashierFrom {
    REDEEM_SINGLE,
    REDEEM_ALL,
    AUTO_JUMP
}

/**
 * The cashier opened after a redeem result: from the all-episodes redeem or the single one.
 */
fun convertToOpenRedeemCashierFrom(isRedeemAll: Boolean): OpenRedeemCashierFrom {
    return if (isRedeemAll) OpenRedeemCashierFrom.REDEEM_ALL else OpenRedeemCashierFrom.REDEEM_SINGLE
}
