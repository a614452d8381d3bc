package com.norlelor.video.lib.share.helper;

import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Utils to check if running on main thread.
 */
public class MainThreadUtils {
    /**
     * Returns true if we are on the main thread.
     */
    public static boolean isMainThread() {
        AppMethodBeat.i(63841);
        // Compares threads directly, so it also works on threads that have no Looper of their own.
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        AppMethodBeat.o(63841);
        return isMainThread;
    }
}
