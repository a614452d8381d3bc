// Stand-in for the TV voice SDK's logger (com.norlelor.tv.voice.core, an outside library).
package com.norlelor.tv.voice.core;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
