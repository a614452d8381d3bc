package com.norlelor.video.lib.share.ngiantad;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Loading of the home page's giant-screen ad. The home start cancels and clears it when the start
 * preview is off; the pop-up queue marks when the ad's turn ("giant_ad") has started.
 */
public class GiantAdManager {
    private static final String TAG = "GiantAdManager";
    private static final GiantAdManager sInstance = new GiantAdManager();
    private volatile boolean loadCancelled;
    private volatile boolean popStarted;

    public static GiantAdManager get() {
        return sInstance;
    }

    public void cancelLoad() {
        LogUtils.i(TAG, "cancelLoad");
        loadCancelled = true;
    }

    public boolean isLoadCancelled() {
        return loadCancelled;
    }

    public void clear() {
        LogUtils.i(TAG, "clear");
        popStarted = false;
        GiantAdStateManager.getInstance().giantAdRenderType = 0;
    }

    public void setPopStarted(boolean popStarted) {
        this.popStarted = popStarted;
    }

    public boolean isPopStarted() {
        return popStarted;
    }
}
