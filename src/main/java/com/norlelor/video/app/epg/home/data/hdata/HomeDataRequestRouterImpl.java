package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The app's home data request router. This build (a plain TV app, not a TV maker's launcher) has
 * no platform requests of its own beyond the router's common ones.
 */
public class HomeDataRequestRouterImpl extends HomeDataRequestRouter {
    private static final String TAG = "DataRequestRouterImpl";

    @Override
    protected void addPlatformTasks() {
        LogUtils.i(TAG, "no platform tasks");
    }
}
