package com.norlelor.video.lib.share.system.preference.setting;

import android.content.Context;

/** The user's play settings. */
public class SettingPlayPreference {
    private static final String NAME = "play_setting";

    /** Whether 4K in H.264 is turned off for this device (default: not). */
    public static boolean isDisable4KH264(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean("disable_4k_h264", false);
    }
}
