package com.norvabex.ads.internal.common;

import android.util.Log;

/**
 * Log of the ad SDK.
 */
public final class Logger {
    private static final String TAG = "AdsClient";
    private static volatile boolean sDebug;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * The stack trace is written only while debugging is on.
     */
    public static void e(String msg, Throwable e) {
        if (sDebug) {
            Log.e(TAG, msg, e);
        } else {
            Log.e(TAG, msg + e);
        }
    }
}
