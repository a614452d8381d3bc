package com.lanvenex.voice.log;

import android.util.Log;

/**
 * Logging of the KTCP voice scene library.
 */
public class VoiceLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
