package com.norlelor.basecore.utils;

import android.util.Log;

/**
 * Log of the plugin centre, under one tag prefix so that its lines can be found together.
 */
public class PluginDebugLog {
    private static final String PREFIX = "plugin_";

    public static void runtimeLog(String tag, Object msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void runtimeFormatLog(String tag, String format, Object... args) {
        String msg;
        try {
            msg = String.format(format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        Log.d(PREFIX + tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
