/*
 * Every log method forwards its tag and message parts unchanged to one framework level, so the
 * aliases differ only in name, and the tag helpers are pure string functions with no shared state.
 */
package com.norlelor.video.app.albumdetail.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Log helper of the album detail page: tags carry the owner's identity hash, so the log of one
 * page instance can be told from another; every level writes through the framework LogUtils.
 */
public class LogUtils2 {
    /**
     * Example: name "Detail" and an owner whose identity hash is 255 give "Detail@ff";
     * identityHashCode ignores any overridden hashCode and stays the same for the object's life.
     */
    public static String buildTag(String name, Object owner) {
        if (owner == null) {
            // Without an owner, the tag no longer tells page instances apart.
            return name;
        }
        return name + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    public static String createTag(String name, Object owner) {
        // Delegates to buildTag, so both give the same tag for the same arguments.
        return buildTag(name, owner);
    }

    public static void d(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void logDebug(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    /**
     * Writes at info level, not debug, as logMessage does.
     */
    public static void log(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void logMessage(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    /**
     * Writes at debug level, unlike log and logMessage.
     */
    public static void logValue(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void info(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void logInfo(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void logWarn(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void logWarning(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void e(String tag, Object... msg) {
        LogUtils.e(tag, msg);
    }

    public static void error(String tag, Object... msg) {
        LogUtils.e(tag, msg);
    }

    public static void logError(String tag, Object... msg) {
        LogUtils.e(tag, msg);
    }
}
