package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The retried network request of the screen saver's operator images
 * (HomeDataTaskFactory.networkRetryRequest). No screen saver module is in this build, so the task
 * only records that it ran.
 */
public class NetworkRetryTask extends BaseTask {
    private static final String TAG = "NetworkRetryTask";
    private final int retryCount;

    public NetworkRetryTask(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run, retryCount = ", retryCount);
    }
}
