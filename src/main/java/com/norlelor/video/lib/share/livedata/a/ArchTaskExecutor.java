package com.norlelor.video.lib.share.livedata.a;

import android.os.Handler;
import android.os.Looper;

/**
 * The live-data part's task executor: a() is the one instance, b() tells whether the caller runs
 * on the main thread, b(Runnable) runs a task on the main thread later.
 */
public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ArchTaskExecutor a() {
        return INSTANCE;
    }

    /** True on the main thread. */
    public boolean b() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** Posts the task to the main thread. */
    public void b(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
