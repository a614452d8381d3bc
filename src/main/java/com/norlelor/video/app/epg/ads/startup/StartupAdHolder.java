package com.norlelor.video.app.epg.ads.startup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Holds the startup ad's data between its request and the startup screen (StartupPresenter);
 * cleared when the home screen is destroyed.
 */
public class StartupAdHolder {
    private static final String TAG = "StartupAdHolder";
    private static final StartupAdHolder sInstance = new StartupAdHolder();
    private volatile Object adData;

    public static StartupAdHolder get() {
        return sInstance;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void clear() {
        LogUtils.d(TAG, "clear");
        adData = null;
    }
}
