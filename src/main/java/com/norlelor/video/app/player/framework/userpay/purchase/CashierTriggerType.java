package com.norlelor.video.app.player.framework.userpay.purchase;

/**
 * What opened the cashier from the player.
 */
public enum CashierTriggerType {
    START_PLAY_AUTH_ERROR,
    PREVIEW_END_ERROR,
    CLICK_TIPS,
    CLICK_OPEN_VIP_ITEM,
    CLICK_IMMERSIVE_VIP_MIDDLE_PAGE
}
