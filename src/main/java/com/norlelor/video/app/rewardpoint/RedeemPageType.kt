package com.norlelor.video.app.rewardpoint

/**
 * The state the redeem page shows, chosen from the user's points, VIP state and the redeem
 * configuration. The index groups the pages for pingback: 2 and 3 are the to-be-VIP pages, 4 to
 * 13 the redeem pages; the error and cashier states lie outside both.
 */
enum class RedeemPageType(val index: Int) {
    TYPE_ERROR(0),
    TYPE_ERROR_QUERY_POINT_FAILED(1),
    TYPE_NOT_VIP_CURRENT_SINGLE_REDEEMED(2),
    TYPE_NOT_VIP_ENOUGH_POINT_FOR_ALL(3),
    TYPE_REDEEM_ALL(4),
    TYPE_REDEEM_ALL_AND_SINGLE(5),
    TYPE_REDEEM_REMAINING_AND_SINGLE(6),
    TYPE_GET_MORE_POINT_FOR_ALL(7),
    TYPE_GET_MORE_POINT_FOR_ALL_AND_SINGLE(8),
    TYPE_GET_MORE_POINT_FOR_ALL_BUT_ENOUGH_SINGLE(9),
    TYPE_GET_MORE_POINT_FOR_REMAINING_AND_SINGLE(10),
    TYPE_GET_MORE_POINT_FOR_REMAINING_BUT_ENOUGH_SINGLE(11),
    TYPE_CONFIRM_REDEEM_SINGLE(12),
    TYPE_CONFIRM_REDEEM_ALL(13),
    TYPE_ERROR_CURRENT_SINGLE_REDEEMED(14),
    TYPE_TO_REDEEM_POINT_CASHIER_FROM_ALL(15)
}
