package com.norlelor.video.lib.framework.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread: directly when already there, else posted to the main looper.
 */
public class RunUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isUiThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
