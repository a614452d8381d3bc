package com.norlelor.video.app.player.base.data.util;

import android.text.TextUtils;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

/**
 * "Just look at him/her" (play only the scenes of one star): the player's state of it.
 */
public class StarValueUtils {
    /** A star is chosen, so only that star's scenes play. */
    public static boolean isPlayInJustLookTaMode(OverlayContext overlayContext) {
        return overlayContext != null && !TextUtils.isEmpty(overlayContext.getPlayerManager().getJustCareStarId());
    }

    /** The playing video has stars whose scenes can be chosen. */
    public static boolean isJustLookTaAvailable(OverlayContext overlayContext) {
        return overlayContext != null && !ListUtils.isEmpty(overlayContext.getPlayerManager().getJustCareStarList());
    }
}
