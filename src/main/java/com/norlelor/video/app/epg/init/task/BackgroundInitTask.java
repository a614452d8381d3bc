package com.norlelor.video.app.epg.init.task;

import com.norlelor.video.app.epg.home.data.screensaver.ScreenSaverMsgListener;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.screensaver.ScreenSaverHandler;

/**
 * Late start work at background priority (StartupJobs.createLateTask): the message module hears
 * when the screen saver closes, so the messages held back while it showed can come up.
 */
public class BackgroundInitTask extends Job {
    private static final String TAG = "startup/BackgroundInitTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "doWork");
        ScreenSaverHandler.registerStatusListener(new ScreenSaverMsgListener());
    }
}
