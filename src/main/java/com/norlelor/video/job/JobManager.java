package com.norlelor.video.job;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.norlelor.video.job.thread.DefaultThreadProvider;
import com.norlelor.video.job.thread.IThreadProvider;
import com.norlelor.video.job.thread.ThreadProviderHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs JobRequests: a request waits until the ids it depends on have completed (or its orDelay
 * passes), then runs on its thread; when its job returns, its own ids count as completed and the
 * requests waiting for them go on. Repeating requests run again every period until cancelled.
 */
public class JobManager {
    private static final String TAG = "JobManager";
    private static final JobManager sInstance = new JobManager();

    private final Set<Integer> mCompletedIds = new HashSet<>();
    private final List<Entry> mWaiting = new ArrayList<>();
    private final List<Entry> mActive = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "job-timer");
            thread.setDaemon(true);
            return thread;
        }
    });
    private IThreadProvider mDefaultProvider;

    public static JobManager getInstance() {
        return sInstance;
    }

    public void enqueue(final JobRequest request) {
        if (request == null || request.getJob() == null) {
            LogUtils.w(TAG, "enqueue: no job in ", request);
            return;
        }
        final Entry entry = new Entry(request);
        boolean ready;
        synchronized (this) {
            mActive.add(entry);
            ready = mCompletedIds.containsAll(request.getDependencies());
            if (!ready) {
                mWaiting.add(entry);
            }
        }
        LogUtils.d(TAG, "enqueue ", request, ready ? " (ready)" : " (waiting)");
        if (ready) {
            onDependenciesMet(entry);
            return;
        }
        if (request.getOrDelay() >= 0) {
            mTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    boolean timedOut;
                    synchronized (JobManager.this) {
                        timedOut = mWaiting.remove(entry);
                    }
                    if (timedOut) {
                        LogUtils.i(TAG, "dependencies of ", request, " not met in ", request.getOrDelay(), "ms, run now");
                        start(entry);
                    }
                }
            }, request.getOrDelay(), TimeUnit.MILLISECONDS);
        }
    }

    /** Cancels the requests with this id: waiting ones never run, repeating ones stop. */
    public void cancelJobById(int id) {
        synchronized (this) {
            for (Entry entry : new ArrayList<>(mActive)) {
                if (entry.request.getIds().contains(id)) {
                    entry.cancelled = true;
                    mWaiting.remove(entry);
                    mActive.remove(entry);
                }
            }
        }
        LogUtils.i(TAG, "cancelJobById ", id);
    }

    private void onDependenciesMet(Entry entry) {
        JobRequest request = entry.request;
        long delay = request.getDelayAfterDependencies();
        if (delay <= 0 && request.getDependencies().isEmpty() && !request.isDelayTimeout()) {
            delay = request.getOrDelay();
        }
        if (delay > 0) {
            schedule(entry, delay);
        } else {
            start(entry);
        }
    }

    private void schedule(final Entry entry, long delay) {
        mTimer.schedule(new Runnable() {
            @Override
            public void run() {
                start(entry);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void start(final Entry entry) {
        if (entry.cancelled) {
            return;
        }
        final JobRequest request = entry.request;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runJob(entry);
            }
        };
        switch (request.getThread()) {
            case UI_THREAD_SYNC:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    run.run();
                } else {
                    mMainHandler.post(run);
                }
                break;
            case UI_THREAD:
                mMainHandler.post(run);
                break;
            case SINGLE_BACKGROUND_THREAD:
                provider().getSingleExecutor().execute(run);
                break;
            default:
                provider().getBackgroundExecutor().execute(new JobTask(run, request.getTaskPriority()));
                break;
        }
    }

    private void runJob(Entry entry) {
        if (entry.cancelled) {
            return;
        }
        JobRequest request = entry.request;
        boolean background = Looper.myLooper() != Looper.getMainLooper();
        int oldPriority = background ? Process.getThreadPriority(Process.myTid()) : 0;
        if (background && request.getThreadPriority() == JobPriority.BACKGROUND) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        long startTime = System.currentTimeMillis();
        try {
            request.getJob().doWork();
            request.getJob().doAfterJob();
            LogUtils.d(TAG, "done ", request.getName(), " in ", System.currentTimeMillis() - startTime, "ms");
        } catch (Throwable e) {
            LogUtils.e(TAG, "job ", request.getName(), " failed: ", e);
        } finally {
            if (background && request.getThreadPriority() == JobPriority.BACKGROUND) {
                Process.setThreadPriority(oldPriority);
            }
        }
        complete(entry);
    }

    private void complete(Entry entry) {
        JobRequest request = entry.request;
        List<Entry> ready = new ArrayList<>();
        synchronized (this) {
            mCompletedIds.addAll(request.getIds());
            if (!request.isRepeat() || entry.cancelled) {
                mActive.remove(entry);
            }
            for (Iterator<Entry> it = mWaiting.iterator(); it.hasNext(); ) {
                Entry waiting = it.next();
                if (mCompletedIds.containsAll(waiting.request.getDependencies())) {
                    it.remove();
                    ready.add(waiting);
                }
            }
        }
        for (Entry waiting : ready) {
            onDependenciesMet(waiting);
        }
        if (request.isRepeat() && !entry.cancelled) {
            schedule(entry, request.getRepeatPeriod());
        }
    }

    synchronized IThreadProvider provider() {
        IThreadProvider provider = ThreadProviderHolder.getProvider();
        if (provider != null) {
            return provider;
        }
        if (mDefaultProvider == null) {
            mDefaultProvider = new DefaultThreadProvider();
        }
        return mDefaultProvider;
    }

    private static class Entry {
        final JobRequest request;
        volatile boolean cancelled;

        Entry(JobRequest request) {
            this.request = request;
        }
    }
}
