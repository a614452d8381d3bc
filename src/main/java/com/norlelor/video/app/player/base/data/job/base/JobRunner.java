package com.norlelor.video.app.player.base.data.job.base;

import com.norlelor.sdk.utils.job.JobController;

/**
 * Loads the children of a list node and hands them to the runnable; it stops when the controller is
 * cancelled.
 */
public interface JobRunner {
    void load(JobController controller, JobRunnable runnable);
}
