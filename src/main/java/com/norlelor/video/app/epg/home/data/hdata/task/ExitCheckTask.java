package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Checks, at the start, how the app was left the last time (the public SDK pingback of
 * HomeDataTaskFactory.exitCheckRequest): the exit time ProcessHelper2 recorded is logged.
 */
public class ExitCheckTask extends BaseTask {
    private static final String TAG = "ExitCheckTask";

    @Override
    public void doWork() {
        long exitTime = AppRuntimeEnv.get().getApplicationContext().getSharedPreferences("process_helper2", Context.MODE_PRIVATE).getLong("exit_time", 0L);
        LogUtils.i(TAG, "last deliberate exit at ", exitTime);
    }
}
