package com.norlelor.video.app.player.business.ivos;

import android.os.Bundle;

import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.business.common.IVOSUIInfo;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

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

    /** The action of a block's UI info; null when the block has none. */
    public static IVOSUIInfo.Action getAction(IVOSData.IVOSBlock block) {
        if (block == null || block.getUIInfo() == null) {
            return null;
        }
        return block.getUIInfo().getAction();
    }

    /** Runs a block's action on the player: "seek" goes to the action's time. */
    public static void handleAction(OverlayContext overlayContext, IVOSUIInfo.Action action, Bundle extras) {
        LogUtils.i("Player/IVOSUtils", "handleAction action=", action);
        if (overlayContext == null || action == null) {
            return;
        }
        if ("seek".equals(action.type)) {
            overlayContext.getPlayerManager().seekTo(action.seekTime);
        }
    }
}
