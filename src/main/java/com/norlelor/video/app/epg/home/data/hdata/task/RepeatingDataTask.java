package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The daily data refresh of the application group (HomeDataTaskFactory.repeatingDataRequest).
 * This build's content server has no data of that kind, so the task only records that it ran.
 */
public class RepeatingDataTask extends BaseTask {
    private static final String TAG = "RepeatingDataTask";
    private final Object param;

    public RepeatingDataTask(Object param) {
        this.param = param;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run, param = ", param);
    }
}
