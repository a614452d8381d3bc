/*
 * Builds a per-object log tag from the object's simple class name and the object itself through
 * LogUtils.createTag; the other three methods are aliases that return the same result.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Log tags of the player's objects: "SimpleName@hash", one per object.
 */
public class LogTagUtils {
    private LogTagUtils() {
    }

    public static String buildTag(Object object) {
        // A null object throws NullPointerException at getClass.
        return LogUtils.createTag(object.getClass().getSimpleName(), object);
    }

    public static String buildLogTag(Object object) {
        return buildTag(object);
    }

    public static String getTag(Object object) {
        return buildTag(object);
    }

    public static String getLogTag(Object object) {
        return buildTag(object);
    }
}
