/*
 * Short aliases for the sports code: log, info and i write at info level, and debug and d at debug
 * level, each passing the tag and message straight to LogUtils.
 */
package com.norlelor.video.app.epg.home.component.sports.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** The sports components' log: every level goes to the app log (LogUtils). */
public class SportsLog {
    public static void log(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
