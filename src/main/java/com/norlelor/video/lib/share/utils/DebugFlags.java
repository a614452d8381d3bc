package com.norlelor.video.lib.share.utils;

import com.norlelor.video.BuildConfig;

/**
 * Whether this is a debug build of the app (its BuildConfig.DEBUG).
 */
public class DebugFlags {
    public static boolean isDebug = BuildConfig.DEBUG;
}
