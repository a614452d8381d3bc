/*
 * Holds two volatile flags for an expand job: a cancel request, and a marker telling readers to
 * disregard that cancel.
 */
package com.norlelor.video.app.player.base.data.tree.expand;

import com.norlelor.sdk.utils.job.JobController;

public class ExpandJobController implements JobController {

    private volatile boolean cancelled;
    private volatile boolean cancelIgnored;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    /**
     * Both flags only ever go from false to true.
     */
    public void markCancelIgnored() {
        cancelIgnored = true;
    }

    public boolean isCancelIgnored() {
        return cancelIgnored;
    }
}
