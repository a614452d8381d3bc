package com.norlelor.video.lib.framework.core.job;

import android.content.Context;

import com.norlelor.sdk.utils.job.JobController;

/**
 * Controller of a chain of jobs run for one context: once cancelled, the jobs linked to it stop.
 */
public class JobControllerImpl implements JobController {
    private final Context mContext;
    private volatile boolean mCancelled;

    public JobControllerImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }
}
