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
}
