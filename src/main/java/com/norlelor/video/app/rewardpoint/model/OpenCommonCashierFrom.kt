package com.norlelor.video.app.rewardpoint.model

/**
 * Why the redeem page opens the common (VIP) cashier.
 */
enum class OpenCommonCashierFrom {
    NOT_VIP_CURRENT_SINGLE_REDEEMED,
    NOT_VIP_ENOUGH_ALL
}
