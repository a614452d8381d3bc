package com.norlelor.video.app.epg.ads.startup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * State of the startup ad. startupAdEnabled is true only while a startup ad is set to show; no ad
 * source is joined to this build (the ad stand-in answers none), so it stays false.
 */
public class StartupAdManager {
    private static final String TAG = "StartupAdManager";
    private static final StartupAdManager sInstance = new StartupAdManager();
    public volatile boolean startupAdEnabled;

    public static StartupAdManager getInstance() {
        return sInstance;
    }

    public static StartupAdManager get() {
        return sInstance;
    }

    public void release() {
        LogUtils.i(TAG, "release");
        startupAdEnabled = false;
    }
}
