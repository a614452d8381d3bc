package com.norlelor.video.app.player.business.ivos;

import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * Rules of the interactive-video (IVOS) blocks.
 */
public class IVOSUtils {
    private IVOSUtils() {
    }

    /**
     * A block shows only while the playing position is inside its range (an end of 0 or less
     * means to the end of the video).
     */
    public static boolean canShowBlock(OverlayContext overlayContext, IVOSData.IVOSBlock block) {
        if (overlayContext == null || block == null) {
            return false;
        }
        long position = overlayContext.getPlayerManager().getCurrentPosition();
        if (position < block.getStartTime()) {
            return false;
        }
        return block.getEndTime() <= 0 || position <= block.getEndTime();
    }
}
