package com.norlelor.video.app.epg.home.data.hdata.task;

import android.app.Activity;

import com.norlelor.video.app.epg.home.data.hdata.HomeDataRequestRouter;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The home screen's first data job, queued by HomeRealActivityProxy when the home is created: it
 * starts the home data requests (tab list, then the home group) of HomeDataRequestRouter.
 */
public class HomeDataTask extends Job {
    private static final String TAG = "HomeDataTask";
    private final int targetTabId;
    private final Activity activity;

    public HomeDataTask(int targetTabId, Activity activity) {
        this.targetTabId = targetTabId;
        this.activity = activity;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "start home data request, target tab id = ", targetTabId, ", activity = ", activity);
        HomeDataRequestRouter.instance.startHomeDataRequest();
    }
}
