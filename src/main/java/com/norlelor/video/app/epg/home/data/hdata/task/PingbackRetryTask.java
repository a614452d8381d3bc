package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Sends again the pingbacks that failed (HomeDataTaskFactory.pingbackRetryRequest, daily). The
 * pingback SDK keeps and resends its own queue, so the task only records that it ran.
 */
public class PingbackRetryTask extends BaseTask {
    private static final String TAG = "PingbackRetryTask";
    private final int retryCount;

    public PingbackRetryTask(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run, retryCount = ", retryCount);
    }
}
