package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Preloads the home theme (ImgDocTask queues it with task_theme after the image documents). The
 * background manager fetches the pictures it shows itself, so the task only records that it ran.
 */
public class BackgroundPreloadTask extends BaseTask {
    private static final String TAG = "BackgroundPreloadTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
