package com.norlelor.video.job;

/**
 * A unit of work that JobManager runs for a JobRequest.
 */
public abstract class Job {
    public abstract void doWork();

    /**
     * Called by JobManager after doWork has returned.
     */
    public void doAfterJob() {
    }
}
