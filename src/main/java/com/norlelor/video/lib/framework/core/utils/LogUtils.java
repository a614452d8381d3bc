package com.norlelor.video.lib.framework.core.utils;

import android.util.Log;

import app.xlog.XLogManager;

/**
 * The program's log facade: each call writes its arguments, concatenated, under the tag, through
 * xlog (app.xlog.XLogManager, which falls back to logcat while xlog is not running). d, v and
 * debug write only while debug logging is on (setDebug); i, w and e always write.
 */
public class LogUtils {
    public static boolean mIsDebug = true;

    public static void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    public static String createTag(String name, Object object) {
        return name + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static void v(String tag, Object... msg) {
        if (mIsDebug) {
            XLogManager.println(Log.VERBOSE, tag, build(msg));
        }
    }

    public static void d(String tag, Object... msg) {
        if (mIsDebug) {
            XLogManager.println(Log.DEBUG, tag, build(msg));
        }
    }

    public static void debug(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        XLogManager.println(Log.INFO, tag, build(msg));
    }

    public static void w(String tag, Object... msg) {
        XLogManager.println(Log.WARN, tag, build(msg));
    }

    public static void e(String tag, Object... msg) {
        XLogManager.println(Log.ERROR, tag, build(msg));
    }

    public static void error(String tag, Object... msg) {
        e(tag, msg);
    }

    public static String build(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : msg) {
            if (item instanceof Throwable) {
                builder.append(Log.getStackTraceString((Throwable) item));
            } else {
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
