package com.norlelor.video.app.epg.startup;

import com.norlelor.video.app.epg.home.data.hdata.HomeDataRequestRouter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.IStartupDataLoader;

/**
 * Starts the data requests the home waits for (HomeDataRequestRouter.startInitialRequests): at the
 * app's start (forceLoad(false)) the device and network checks and the application group; when a
 * home screen is created (forceLoad(true)) the device and network checks again. Once stopped (the
 * device failed to register, or the app is leaving), only a home screen's own forced load starts
 * them again.
 */
public class StartupDataLoader extends IStartupDataLoader.Wrapper {
    private static final String TAG = "StartupDataLoader";
    private volatile boolean stopped;

    @Override
    public void forceLoad(boolean isForce) {
        if (stopped && !isForce) {
            LogUtils.w(TAG, "forceLoad ignored, loader stopped");
            return;
        }
        stopped = false;
        LogUtils.i(TAG, "forceLoad, isForce=", isForce);
        HomeDataRequestRouter.instance.startInitialRequests(isForce);
    }

    @Override
    public void stop() {
        LogUtils.i(TAG, "stop");
        stopped = true;
    }
}
