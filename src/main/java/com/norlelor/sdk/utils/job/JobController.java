package com.norlelor.sdk.utils.job;

/**
 * Handed to a running job; the job checks isCancelled between its steps.
 */
public interface JobController {
    boolean isCancelled();

    void cancel();
}
