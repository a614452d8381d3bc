package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.business.common.AdDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;

/**
 * Content ads: the brief and original rolls that play as part of the content (ad types 1000 and
 * 1001 of the player's ad events). Unlike other ads, the user may pause and resume them.
 */
public class ContentAdUtils {
    public static boolean isContentAdType(int adType) {
        return adType == 1000 || adType == 1001;
    }

    /** A content ad is the ad now playing or paused. */
    public static boolean isContentAdPlaying(OverlayContext overlayContext) {
        AdDataModel adDataModel = overlayContext.getDataModel(AdDataModel.class);
        return adDataModel != null && adDataModel.isContentAdPlaying();
    }

    public static boolean isContentAd(OverlayContext overlayContext) {
        return isContentAdPlaying(overlayContext);
    }

    /** A content ad is on screen and running. */
    public static boolean isContentAdShowing(OverlayContext overlayContext) {
        return isContentAdPlaying(overlayContext) && overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PLAYING;
    }

    /** A content ad is on screen, paused by the user. */
    public static boolean isContentAdPaused(OverlayContext overlayContext) {
        return isContentAdPlaying(overlayContext) && overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE;
    }

    /** A content ad is on screen, running or paused. */
    public static boolean isAdShowing(OverlayContext overlayContext) {
        return isContentAdShowing(overlayContext) || isContentAdPaused(overlayContext);
    }

    /** Play and pause requests reach the player during a content ad, and not during other ads. */
    public static boolean canControlPlayback(OverlayContext overlayContext) {
        return isContentAdPlaying(overlayContext);
    }
}
