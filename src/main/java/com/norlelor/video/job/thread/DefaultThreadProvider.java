package com.norlelor.video.job.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default threads of the job system: a pool of background threads (one per core, at least
 * two) whose queue takes the ready jobs in priority order, and one single background thread.
 */
public class DefaultThreadProvider implements IThreadProvider {
    private final ExecutorService mBackground;
    private final ExecutorService mSingle;

    public DefaultThreadProvider() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        mBackground = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), factory("job-bg"));
        ((ThreadPoolExecutor) mBackground).allowCoreThreadTimeOut(true);
        mSingle = Executors.newSingleThreadExecutor(factory("job-single"));
    }

    @Override
    public ExecutorService getBackgroundExecutor() {
        return mBackground;
    }

    @Override
    public ExecutorService getSingleExecutor() {
        return mSingle;
    }

    private static ThreadFactory factory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
