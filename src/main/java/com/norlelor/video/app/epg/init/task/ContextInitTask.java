package com.norlelor.video.app.epg.init.task;

import android.content.Context;

import com.norlelor.video.app.epg.project.multiproc.PlayerMultiProcPrefs;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start work that needs the application context (StartupJobs.createContextTask): the multi-process
 * playback switch the device asks for (PlayerProcConfig) is stored for the player.
 */
public class ContextInitTask extends Job {
    private static final String TAG = "startup/ContextInitTask";
    private final Context context;

    public ContextInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void doWork() {
        if (context == null) {
            LogUtils.w(TAG, "doWork: no context");
            return;
        }
        PlayerMultiProcPrefs.initMultiProcFromDevice();
        LogUtils.i(TAG, "doWork: multi proc=", PlayerMultiProcPrefs.isMultiProcEnabled());
    }
}
