package com.norlelor.video.app.epg.exception;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The app's default handler of uncaught exceptions: logs the crash, then hands it to the handler
 * that was the default before (the crash reporter or the system), which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private final Thread.UncaughtExceptionHandler mPrevious;

    public CrashHandler() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        mPrevious = previous instanceof CrashHandler ? ((CrashHandler) previous).mPrevious : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtils.e(TAG, "uncaught exception in thread ", thread.getName(), ": ", throwable);
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
