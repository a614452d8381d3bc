package com.norlelor.video.app.rewardpoint.view;

/**
 * The kind of a redeem page button, which picks its text and pingback block.
 */
public enum RedeemButtonType {
    TYPE_HIDE,
    TYPE_REDEEM_SINGLE,
    TYPE_REDEEM_ALL,
    TYPE_REDEEM_ALL_BUT_ONE_LEFT,
    TYPE_REDEEM_REMAINING,
    TYPE_CONFIRM_REDEEM_SINGLE,
    TYPE_CONFIRM_REDEEM_ALL,
    TYPE_CONFIRM_REDEEM_ALL_BUT_ONE_LEFT,
    TYPE_CONFIRM_REDEEM_REMAINING,
    TYPE_GET_MORE_POINT_FOR_SINGLE,
    TYPE_GET_MORE_POINT_FOR_ALL,
    TYPE_GET_MORE_POINT_FOR_ALL_BUT_ONE_LEFT,
    TYPE_GET_MORE_POINT_FOR_REMAINING,
    TYPE_BUY_VIP_NOT_VIP_CURRENT_SINGLE_REDEEMED,
    TYPE_BUY_VIP_NOT_VIP_ENOUGH_ALL;

    public boolean isHide() {
        return this == TYPE_HIDE;
    }

    /** A button of the all (or remaining) episodes, whether the points are enough or not. */
    public boolean isRedeemAll() {
        return this == TYPE_REDEEM_ALL || this == TYPE_REDEEM_ALL_BUT_ONE_LEFT || this == TYPE_REDEEM_REMAINING
                || this == TYPE_GET_MORE_POINT_FOR_ALL || this == TYPE_GET_MORE_POINT_FOR_ALL_BUT_ONE_LEFT
                || this == TYPE_GET_MORE_POINT_FOR_REMAINING;
    }

    /** A button of the current episode, whether the points are enough or not. */
    public boolean isRedeemSingle() {
        return this == TYPE_REDEEM_SINGLE || this == TYPE_GET_MORE_POINT_FOR_SINGLE;
    }

    public boolean isConfirmRedeemAll() {
        return this == TYPE_CONFIRM_REDEEM_ALL || this == TYPE_CONFIRM_REDEEM_ALL_BUT_ONE_LEFT
                || this == TYPE_CONFIRM_REDEEM_REMAINING;
    }

    public boolean isConfirmRedeemSingle() {
        return this == TYPE_CONFIRM_REDEEM_SINGLE;
    }

    public boolean isBuyVipNotVipEnoughAll() {
        return this == TYPE_BUY_VIP_NOT_VIP_ENOUGH_ALL;
    }

    public boolean isBuyVipNotVipCurSingleRedeemed() {
        return this == TYPE_BUY_VIP_NOT_VIP_CURRENT_SINGLE_REDEEMED;
    }
}
