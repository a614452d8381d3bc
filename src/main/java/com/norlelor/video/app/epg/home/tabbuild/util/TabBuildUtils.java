package com.norlelor.video.app.epg.home.tabbuild.util;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.RxBus;

/**
 * Tab build state that outlives one home screen: when the home screen is destroyed, the
 * subscriptions the data requests made on the home build events end with it.
 */
public class TabBuildUtils {
    private static final String TAG = "TabBuildUtils";

    public static void onHomeDestroyed() {
        LogUtils.i(TAG, "onHomeDestroyed");
        RxBus.getInstance().clear();
    }
}
