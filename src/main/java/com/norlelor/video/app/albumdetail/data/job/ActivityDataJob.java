package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

/**
 * A load of the detail page's data for its activity; requestTime (startTime in the jobs that time
 * their steps from subscription) marks when its request started (the job logs the time each step
 * took since).
 */
public abstract class ActivityDataJob {
    protected final Activity activity;
    protected long requestTime;
    protected long startTime;

    public ActivityDataJob(Activity activity) {
        this.activity = activity;
        this.requestTime = System.currentTimeMillis();
    }
}
