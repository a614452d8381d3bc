package com.norlelor.video.job;

import java.util.concurrent.Executor;

/**
 * Short hand for running plain work on the job system's background pool.
 */
public class JM {
    private static final Executor sExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            JobManager.getInstance().provider().getBackgroundExecutor().execute(new JobTask(command, JobPriority.NORMAL));
        }
    };

    public static void postAsync(Runnable runnable) {
        if (runnable != null) {
            sExecutor.execute(runnable);
        }
    }

    public static Executor getExecutor() {
        return sExecutor;
    }
}
