package com.norlelor.video.job;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A runnable for the background pool, whose queue takes higher task priorities first and, within
 * one priority, the order of submission.
 */
class JobTask implements Runnable, Comparable<JobTask> {
    private static final AtomicLong sSequence = new AtomicLong();
    private final Runnable mRunnable;
    private final JobPriority mPriority;
    private final long mSequence = sSequence.incrementAndGet();

    JobTask(Runnable runnable, JobPriority priority) {
        mRunnable = runnable;
        mPriority = priority == null ? JobPriority.NORMAL : priority;
    }

    @Override
    public void run() {
        mRunnable.run();
    }

    @Override
    public int compareTo(JobTask other) {
        int c = mPriority.compareTo(other.mPriority);
        return c != 0 ? c : Long.compare(mSequence, other.mSequence);
    }
}
