package com.norlelor.video.app.rewardpoint

/**
 * Where a redeem page button leads when it is clicked.
 */
enum class RedeemBtnJumpType {
    IDLE,
    TO_REDEEM_SINGLE,
    TO_REDEEM_ALL,
    TO_REDEEM_REMAINING,
    TO_REDEEM_POINT_CASHIER_FROM_SINGLE,
    TO_REDEEM_POINT_CASHIER_FROM_ALL,
    TO_COMMON_CASHIER_FROM_NOT_VIP_CURRENT_SINGLE_REDEEMED,
    TO_COMMON_CASHIER_FROM_NOT_VIP_ENOUGH_ALL
}
