/*
 * Static wrappers that pass the router's messages to android.util.Log at debug, info, warn or
 * error level.
 */
package com.alibaba.android.arouter.utils;

/**
 * The router's log: writes to android.util.Log under the router's tags.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * Passes the throwable on so its stack trace is logged with the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
