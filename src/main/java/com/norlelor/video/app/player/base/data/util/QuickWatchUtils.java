package com.norlelor.video.app.player.base.data.util;

import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * Quick-watch state of a player as its overlays ask for it, read from the player's QuickWatchDataModel.
 */
public class QuickWatchUtils {
    private static QuickWatchDataModel getModel(OverlayContext overlayContext) {
        return overlayContext == null ? null : overlayContext.getDataModel(QuickWatchDataModel.class);
    }

    /** Quick watch is switched on for the playing video. */
    public static boolean isQuickWatchOpen(OverlayContext overlayContext) {
        QuickWatchDataModel model = getModel(overlayContext);
        return model != null && model.isPlayingInQuickWatchMode();
    }

    /** The playing video has highlight points, so quick watch plays only those. */
    public static boolean isQuickWatchPlaying(OverlayContext overlayContext) {
        QuickWatchDataModel model = getModel(overlayContext);
        return model != null && model.checkQuickWatchPoint(model.getQuickWatchPointInfo());
    }

    /** The tip at the end of the highlights is for a video that plays in quick watch with its points. */
    public static boolean canShowQuickWatchEndTip(OverlayContext overlayContext) {
        return isQuickWatchOpen(overlayContext) && isQuickWatchPlaying(overlayContext);
    }
}
