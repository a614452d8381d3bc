package com.norlelor.video.module.observables;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.module.extend.rx.MmScheduler;

/**
 * Schedulers for module calls.
 */
public class MmObservables {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs module work on the main thread: posted to the main looper when alwaysPost is set or the
     * caller is on another thread, else run at once.
     */
    public static MmScheduler subscribeMain(final boolean alwaysPost) {
        return new MmScheduler() {
            @Override
            public void schedule(Runnable task) {
                if (!alwaysPost && Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    sMainHandler.post(task);
                }
            }
        };
    }
}
