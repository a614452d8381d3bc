package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Keeps the device's settings in step with the server's (HomeDataTaskFactory.configSyncRequest, task
 * id task_server_time_request). This build's content server has no settings of that kind, so the
 * task only records that it ran.
 */
public class ConfigSyncTask extends BaseTask {
    private static final String TAG = "ConfigSyncTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
