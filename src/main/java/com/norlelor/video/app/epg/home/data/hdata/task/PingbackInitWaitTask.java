package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Runs once the pingback is set up (HomeDataTaskFactory.pingbackInitWaitRequest, after
 * task_PingbackInit) and every 12 hours: the pingback's session is logged.
 */
public class PingbackInitWaitTask extends BaseTask {
    private static final String TAG = "PingbackInitWaitTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "pingback ready, session = ", PingBack.getDE());
    }
}
