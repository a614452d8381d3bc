package com.norlelor.video.app.epg.init.task;

import com.norlelor.video.app.epg.home.data.hdata.WechatBindCheckTask;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start work left until the home page has loaded (or 20 s have passed, StartupJobs.createDelayedTask):
 * the signed-in user's WeChat binding state for the pingbacks.
 */
public class DelayedInitTask extends Job {
    private static final String TAG = "startup/DelayedInitTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "doWork");
        new WechatBindCheckTask().doWork();
    }
}
