package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Fetches the A/B test groups of this device (HomeDataTaskFactory.abTestRequest). This build's
 * content server has no A/B tests, so the task only records that it ran.
 */
public class ABTestTask extends BaseTask {
    private static final String TAG = "ABTestTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
