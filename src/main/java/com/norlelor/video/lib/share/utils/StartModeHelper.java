package com.norlelor.video.lib.share.utils;

/**
 * How the app was started: as a plugin of a host app, or as one apk. This build runs as one apk.
 */
public class StartModeHelper {
    public static volatile boolean isPluginMode = false;
}
