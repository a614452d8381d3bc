/*
 * Runs tasks on shared static executors that are built on first use. There is a sized general pool
 * for execute and submit, a scheduled pool for delayed and fixed-rate work, a one-thread executor
 * that runs tasks one at a time in submission order, and an unbounded cached pool. Each
 * task-running method, and getThreadPoolExecutor, tests its own field and calls the synchronized
 * init() when that field is null, then hands the work over. initThreadPool swaps in
 * caller-supplied general and scheduled executors after shutting down the old ones, and every
 * built executor gets its threads from OttThreadFactory.
 */
package com.norlelor.basecore.utils.thread;

import com.norlelor.video.module.utils.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds four lazily created static executors. The first call that finds its executor null runs
 * init(), which builds the executors that are still missing.
 */
public class ThreadPool {
    private static final String TAG = "ThreadPool";
    private static ExecutorService cachedThreadPool;
    private static ExecutorService executorService;
    private static ScheduledExecutorService scheduledThreadPoolExecutor;
    public static ExecutorService singleThreadExecutor;
    private static int stMax;
    private static int stMin;

    /**
     * Ignored unless 0 < minSize <= maxSize. It only matters before the first init(), because
     * init() builds the sized pools only while executorService is unset.
     */
    public static void setThreadPoolSize(int minSize, int maxSize) {
        if (maxSize >= minSize && minSize > 0) {
            stMin = minSize;
            stMax = maxSize;
        }
    }

    /**
     * The replaced executors get shutdown(), so tasks already queued on them still run but new
     * ones are rejected. If inExecutorService is null, the next call runs init(), which builds a
     * fresh general pool and a fresh scheduled pool together, replacing whatever scheduled
     * executor was passed here.
     */
    public static void initThreadPool(ExecutorService inExecutorService, ScheduledExecutorService inScheduledExecutor) {
        ExecutorService oldExecutorService = executorService;
        if (oldExecutorService != null) {
            oldExecutorService.shutdown();
        }
        executorService = inExecutorService;
        ScheduledExecutorService scheduledExecutorService = scheduledThreadPoolExecutor;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledThreadPoolExecutor = inScheduledExecutor;
    }

    /**
     * The synchronized method and the inner block both lock ThreadPool.class, and each field is
     * rechecked under that lock, so concurrent first callers build each executor once.
     */
    private static synchronized void init() {
        synchronized (ThreadPool.class) {
            if (executorService == null) {
                int processNum = Runtime.getRuntime().availableProcessors();
                int size0;
                int size1;
                // The default core size clamps the processor count to the range 2 to 3: 8
                // processors give max(2, 8) = 8, then min(8, 3) = 3, while 1 processor gives 2;
                // the default maximum is 15.
                if (stMax <= 0 || stMin <= 0) {
                    size0 = Math.min(Math.max(2, processNum), 3);
                    size1 = 15;
                } else {
                    size0 = stMin;
                    size1 = stMax;
                }
                LogUtils.d(TAG, "Start OttThreadFactory ThreadPool with scale between ", Integer.valueOf(size0), " -> ", Integer.valueOf(size1), "and core:", Integer.valueOf(processNum));
                // With an unbounded LinkedBlockingQueue the pool adds threads only up to the core
                // size, because ThreadPoolExecutor grows past core only when the queue refuses a
                // task; a task rejected through DiscardPolicy, as after shutdown, is dropped
                // without any error.
                executorService = new ThreadPoolExecutor(size0, size1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new OttThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
                scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(size0, new OttThreadFactory());
            }
            if (singleThreadExecutor == null) {
                singleThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new OttThreadFactory());
            }
            if (cachedThreadPool == null) {
                cachedThreadPool = Executors.newCachedThreadPool(new OttThreadFactory());
            }
        }
    }

    public static void executeSingle(Runnable runnable) {
        if (singleThreadExecutor == null) {
            init();
        }
        singleThreadExecutor.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        if (executorService == null) {
            init();
        }
        executorService.execute(runnable);
    }

    public static void executeOnCacheThreadPool(Runnable runnable) {
        if (cachedThreadPool == null) {
            init();
        }
        cachedThreadPool.execute(runnable);
    }

    public static Executor getThreadPoolExecutor() {
        if (executorService == null) {
            init();
        }
        return executorService;
    }

    public static Future<?> submit(Runnable runnable) {
        if (executorService == null) {
            init();
        }
        return executorService.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        if (executorService == null) {
            init();
        }
        return executorService.submit(callable);
    }

    public static <T> Future<T> schedule(Callable<T> callable, long delay, TimeUnit timeUnit) {
        if (scheduledThreadPoolExecutor == null) {
            init();
        }
        return scheduledThreadPoolExecutor.schedule(callable, delay, timeUnit);
    }

    /**
     * If one run of the task throws, later runs are suppressed and the returned future reports the
     * exception.
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        if (scheduledThreadPoolExecutor == null) {
            init();
        }
        return scheduledThreadPoolExecutor.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
    }

    public static class OttThreadFactory implements ThreadFactory {
        private final AtomicInteger c = new AtomicInteger(1);
        private final AtomicInteger count = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String name;

        public OttThreadFactory() {
            SecurityManager sm = System.getSecurityManager();
            this.group = sm != null ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // count belongs to each factory and starts at 1, so every factory's prefix is
            // OTTPool-1- and names repeat across pools, for example OTTPool-1-1; only c, numbering
            // threads within one factory, varies.
            this.name = "OTTPool-" + this.count.getAndIncrement() + "-";
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable r) {
            Thread t = new Thread(this.group, r, this.name + this.c.getAndIncrement());
            // Priority 4 is one below Thread.NORM_PRIORITY, so pool threads give way to
            // normal-priority threads where the scheduler honours priorities.
            t.setPriority(4);
            // A new Thread inherits daemon status from the thread that creates it, so this makes
            // pool threads non-daemon whichever thread triggers their creation.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }
}
