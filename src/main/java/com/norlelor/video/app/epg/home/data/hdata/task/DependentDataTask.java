package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Runs after the tab list arrived (HomeDataTaskFactory.dependentDataRequest, task_refresh_time
 * after task_tabinfo): it notes when the tabs were refreshed.
 */
public class DependentDataTask extends BaseTask {
    private static final String TAG = "DependentDataTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "tabs refreshed at ", DeviceUtils.getServerTimeMillis());
    }
}
