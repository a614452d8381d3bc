package com.norlelor.video.lib.share.data.thread;

import android.os.Looper;

/** Thread checks of the data layer. */
public class ThreadHelper {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
