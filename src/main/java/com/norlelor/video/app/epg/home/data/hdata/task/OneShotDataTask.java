package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The one-time data request of the application group (HomeDataTaskFactory.oneShotDataRequest).
 * This build's content server has no data of that kind, so the task only records that it ran.
 */
public class OneShotDataTask extends BaseTask {
    private static final String TAG = "OneShotDataTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
