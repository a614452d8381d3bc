package com.norlelor.video.app.epg.ads.startup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Preloads the startup ad while the app starts. No ad source is joined to this build (the ad
 * stand-in answers none), so the preload finds no ad and the home screen shows none.
 */
public class StartupAdHelper {
    private static final String TAG = "StartupAdHelper";
    private static final StartupAdHelper sInstance = new StartupAdHelper();
    private volatile boolean mPreloaded;

    public static StartupAdHelper getInstance() {
        return sInstance;
    }

    public void preload() {
        mPreloaded = true;
        LogUtils.i(TAG, "preload: no startup ad");
    }

    public boolean isPreloaded() {
        return mPreloaded;
    }
}
