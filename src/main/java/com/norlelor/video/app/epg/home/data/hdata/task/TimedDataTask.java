package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The daily request of the player's menu data (HomeDataTaskFactory.timedDataRequest, task
 * task_player_menus). The player reads its menus from its own settings in this build, so the task
 * only records that it ran.
 */
public class TimedDataTask extends BaseTask {
    private static final String TAG = "TimedDataTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
