package com.norlelor.video.lib.share.ngiantad;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Hears the giant-screen ad's status changes. The ad service answers no ad, so no giant ad is
 * shown and a change is only logged.
 */
public class GiantAdHelper {
    private static final String TAG = "GiantAdHelper";
    private static final GiantAdHelper INSTANCE = new GiantAdHelper();

    public static GiantAdHelper getInstance() {
        return INSTANCE;
    }

    public void notifyStatusChanged() {
        LogUtils.i(TAG, "notifyStatusChanged, giant ad render type = ", GiantAdStateManager.getInstance().giantAdRenderType);
    }
}
