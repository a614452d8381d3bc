package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ProcessHelper2;

/**
 * The check at the end of the application group's start (HomeDataTaskFactory.startupCheckRequest):
 * the start's check is marked complete (ProcessHelper2's 0x10000000 bit, which a hot exit needs).
 */
public class StartupCheckTask extends BaseTask {
    private static final String TAG = "StartupCheckTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "start checked");
        ProcessHelper2.addCompleteFlag(0x10000000);
    }
}
