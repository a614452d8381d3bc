/*
 * Thin wrapper over android.util.Log that prefixes every tag with PREFIX; only d is gated by the
 * debug switch, while i, w and e log regardless.
 */
package com.norlelor.tvapi.utils;

import android.util.Log;

/** Log output of the tvapi library; debug lines only when setDebug(true). */
public class Logger {
    private static final String PREFIX = "TVApi/";
    /**
     * volatile, so a switch made on one thread is seen by logging on other threads.
     */
    private static volatile boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
