/*
 * Runs background download tasks on one lazily created scheduled thread shared by the whole
 * process. getInstance hands out a single ThreadManager built under a class lock. startDownload
 * creates the executor on first use, then runs the task at once or schedules it after a delay in
 * seconds, logging any submission failure instead of throwing.
 */
package com.norvabex.ads.internal.thread;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norvabex.ads.internal.common.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    /**
     * Volatile so the double-checked null test in getInstance never sees a half-built instance.
     */
    private static volatile ThreadManager instance;
    private ScheduledExecutorService downloadExecutor;

    public static ThreadManager getInstance() {
        AppMethodBeat.i(7249);
        if (instance == null) {
            synchronized (ThreadManager.class) {
                try {
                    if (instance == null) {
                        instance = new ThreadManager();
                    }
                } catch (Throwable e) {
                    AppMethodBeat.o(7249);
                    throw e;
                }
            }
        }
        ThreadManager threadManager = instance;
        AppMethodBeat.o(7249);
        return threadManager;
    }

    private ThreadManager() {
    }

    public void startDownload(Runnable command, int delay) {
        AppMethodBeat.i(7278);
        // Locking on this stops two first calls from each creating an executor, so tasks never run
        // on more than one thread.
        synchronized (this) {
            if (downloadExecutor == null) {
                downloadExecutor = Executors.newSingleThreadScheduledExecutor();
            }
        }
        try {
            if (delay > 0) {
                downloadExecutor.schedule(command, delay, TimeUnit.SECONDS);
            } else {
                downloadExecutor.execute(command);
            }
        } catch (Throwable e) {
            Logger.e("startDownload: ", e);
        }
        AppMethodBeat.o(7278);
    }
}
