package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

/**
 * A load of the detail page's data for its activity (the banner loads and the jobs built on
 * them), timed from startTime.
 */
public abstract class BannerJobBase extends ActivityDataJob {

    public BannerJobBase(Activity activity) {
        super(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
