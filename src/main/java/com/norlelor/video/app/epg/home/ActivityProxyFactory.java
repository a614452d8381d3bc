package com.norlelor.video.app.epg.home;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Creates the home activity's proxy for a proxy type (HomeActivityProxy's "home_target_type"
 * values): "loading" is an outside launch (LoadingActivityProxyWrapper), "normal_type" the normal
 * launcher home (NormalModeActivityProxy). A type this build has no proxy for gets the normal home.
 */
public class ActivityProxyFactory {
    private static final String TAG = "ActivityProxyFactory";

    public static ActivityProxy2 create(String proxyType) {
        LogUtils.i(TAG, "create proxy, type = ", proxyType);
        if (LoadingActivityProxyWrapper.PROXY_TYPE.equals(proxyType)) {
            return new LoadingActivityProxyWrapper();
        }
        return new NormalModeActivityProxy();
    }
}
