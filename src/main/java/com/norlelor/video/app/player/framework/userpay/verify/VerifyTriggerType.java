package com.norlelor.video.app.player.framework.userpay.verify;

/**
 * What started a rights verification from the player.
 */
public enum VerifyTriggerType {
    START_PLAY_AUTH_ERROR,
    PREVIEW_END_ERROR,
    CLICK_TIPS,
    CLICK_IMMERSIVE_VIP_MIDDLE_PAGE
}
