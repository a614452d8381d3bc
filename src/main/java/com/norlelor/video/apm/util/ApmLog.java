/*
 * Static front over android.util.Log for the APM module: each level method passes the message
 * through String.valueOf, so a null message is logged as the text "null", and the short names d
 * and e just forward to debug and error.
 */
package com.norlelor.video.apm.util;

import android.util.Log;

/**
 * Log of the APM module. Debug, info and verbose lines are written only while debug logging is
 * on (Apm.enableDebugLog); warnings and errors always.
 */
public class ApmLog {
    /**
     * The only flag the gated methods read; volatile so a switch made on one thread is seen by
     * logging on any other.
     */
    public static volatile boolean debugEnabled = false;
    public static volatile boolean enabled = false;
    public static volatile boolean DEBUG = false;

    /**
     * Gated like debug, since it only calls it.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
