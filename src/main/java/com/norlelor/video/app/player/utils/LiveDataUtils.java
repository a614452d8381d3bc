package com.norlelor.video.app.player.utils;

import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Settings of live playback kept apart from on-demand ones.
 */
public class LiveDataUtils {
    private static final String TAG = "Player/LiveDataUtils";

    /** Keeps the bitstream level the user chose for live channels (the live channels' own setting). */
    public static void saveBitStreamLevel(OverlayContext overlayContext, int level) {
        LogUtils.d(TAG, "saveBitStreamLevel level=", level);
        PlayerSettingConfig.setLiveBitStreamLevel(String.valueOf(level));
    }
    /** Up key on a live channel that can time-shift: the title and seek bar come up to seek back in. */
    public static void onTimeShiftUpKey(OverlayContext overlayContext) {
        LogUtils.d(TAG, "onTimeShiftUpKey show seek bar");
        overlayContext.showOverlay(3, 1011, null);
    }

    /** The live tip (a channel without time shift) is about to show. */
    public static void onLiveTipShow(OverlayContext overlayContext) {
        LogUtils.d(TAG, "onLiveTipShow video=", overlayContext.getVideoProvider().getCurrent());
    }
}
