package com.norlelor.video.app.tob.startup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start-up task queued when factory upgrade is enabled: it runs the app-store upgrade check.
 */
public class ToBStartupTask implements Runnable {
    private static final String TAG = "ToBStartupTask";

    @Override
    public void run() {
        LogUtils.i(TAG, "run app store upgrade check");
        AppStoreUpgrader.getInstance().run();
    }
}
