package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The daily configuration refresh of the application group
 * (HomeDataTaskFactory.repeatingConfigRequest). This build's content server has no configuration of
 * that kind, so the task only records that it ran.
 */
public class RepeatingConfigTask extends BaseTask {
    private static final String TAG = "RepeatingConfigTask";
    private final Object param;

    public RepeatingConfigTask(Object param) {
        this.param = param;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run, param = ", param);
    }
}
