package com.norlelor.video.app.epg.init;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start of the launcher (home version) build: the launcher init task runs init() once per
 * process; the home screen calls release() when it finishes on exit, so the next start inits again.
 */
public class HomeInitHelper {
    private static final String TAG = "HomeInitHelper";
    private static volatile boolean sInitialized;

    public void init() {
        LogUtils.i(TAG, "init, initialized before = ", sInitialized);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void release() {
        LogUtils.i(TAG, "release");
        sInitialized = false;
    }
}
