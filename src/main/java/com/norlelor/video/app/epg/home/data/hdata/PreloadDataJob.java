package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The delayed preload of the application group (HomeDataTaskFactory.preloadDataRequest, three
 * minutes after the start). The home pages load their own data, so the job only records that it
 * ran.
 */
public class PreloadDataJob extends Job {
    private static final String TAG = "PreloadDataJob";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "run");
    }
}
