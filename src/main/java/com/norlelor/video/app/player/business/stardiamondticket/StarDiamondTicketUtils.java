package com.norlelor.video.app.player.business.stardiamondticket;

import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * Reads the star-diamond ticket state of the playing video from the player's
 * StarDiamondTicketDataModel (no model or no answer yet: not a ticket video).
 */
public class StarDiamondTicketUtils {
    private StarDiamondTicketUtils() {
    }

    /** The playing film is one that a star-diamond ticket unlocks. */
    public static boolean isStarDiamondTicketVideo(OverlayContext overlayContext) {
        StarDiamondTicketInfo info = getTicketInfo(overlayContext);
        return info != null && info.isTicketVideo();
    }

    /** The playing film takes star-diamond tickets and the user holds at least one. */
    public static boolean canUseStarDiamondTicket(OverlayContext overlayContext) {
        StarDiamondTicketInfo info = getTicketInfo(overlayContext);
        return info != null && info.isTicketVideo() && info.getTicketCount() > 0;
    }

    private static StarDiamondTicketInfo getTicketInfo(OverlayContext overlayContext) {
        if (overlayContext == null) {
            return null;
        }
        StarDiamondTicketDataModel dataModel = overlayContext.getDataModel(StarDiamondTicketDataModel.class);
        return dataModel == null ? null : dataModel.getTicketInfo();
    }
}
