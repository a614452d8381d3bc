package com.norlelor.sdk.utils;

import com.norlelor.sdk.player.utils.LogUtils;

/**
 * Log entry for SDK callers outside the player package; writes through the SDK's LogUtils.
 */
public final class SdkLogUtils {
    private SdkLogUtils() {
    }

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
