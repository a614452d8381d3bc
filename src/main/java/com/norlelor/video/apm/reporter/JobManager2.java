/*
 * Runs background jobs one at a time on a single worker thread. The pool has no core threads and
 * at most one thread, so each job goes into a 200-slot FIFO queue and the lone worker drains it.
 * The worker exits after 30 idle seconds and is recreated on the next submit.
 */
package com.norlelor.video.apm.reporter;

import com.norlelor.video.apm.util.ApmLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JobManager2 {
    private static final String TAG = "Apm/JobManager";

    private ThreadFactory threadFactory;
    private ThreadPoolExecutor.DiscardOldestPolicy rejectionPolicy;
    private ThreadPoolExecutor executor;

    private static final JobManager2 INSTANCE = new JobManager2();

    private JobManager2() {
        threadFactory = new NamedThreadFactory(TAG);
        // rejected jobs are only logged and dropped
        rejectionPolicy = new ThreadPoolExecutor.DiscardOldestPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                ApmLog.error(TAG, "rejectedExecution: r=" + r);
            }
        };

        executor = new ThreadPoolExecutor(0, 1,
                30L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(200),
                threadFactory,
                rejectionPolicy);
    }

    public static JobManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true even for a rejected job, because the handler does not throw; it returns false
     * only when executor.execute throws, as it does for a null runnable.
     */
    public final synchronized boolean execute(Runnable runnable) {
        boolean ret = true;
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String prefix) {
            namePrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names run Apm/JobManager1, Apm/JobManager2 and so on; the daemon flag and priority
            // are reset because a new thread inherits them from the thread that submitted the job.
            Thread t = new Thread(runnable, namePrefix + threadCounter.getAndIncrement());
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

}
