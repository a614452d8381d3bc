package com.norlelor.sdk.player.utils;

/**
 * Log utility class.
 * <p>
 * Provides multi-level log output (VERBOSE, DEBUG, INFO, WARN, ERROR)
 * with automatic routing to the platform-level logging system.
 */
public class LogUtils
{
    /**
     * Log verbose level.
     *
     * @param tag Log tag
     * @param log Log message
     */
    public static void v(String tag, String log) {
        printLog(0, tag, log);
    }

    /**
     * Log verbose level (no tag version).
     *
     * @param log Log message
     */
    public static void v(String log) {
        printLog(0, "", log);
    }

    /**
     * Log debug level.
     *
     * @param tag Log tag
     * @param log Log message
     */
    public static void d(String tag, String log) {
        printLog(1, tag, log);
    }

    /**
     * Log debug level (no tag version).
     *
     * @param log Log message
     */
    public static void d(String log) {
        printLog(1, "", log);
    }

    /**
     * Log info level.
     *
     * @param tag Log tag
     * @param log Log message
     */
    public static void i(String tag, String log) {
        printLog(2, tag, log);
    }

    /**
     * Log info level (no tag version).
     *
     * @param log Log message
     */
    public static void i(String log) {
        printLog(2, "", log);
    }

    /**
     * Log warning level.
     *
     * @param tag Log tag
     * @param log Log message
     */
    public static void w(String tag, String log) {
        printLog(3, tag, log);
    }

    /**
     * Log warning level (no tag version).
     *
     * @param log Log message
     */
    public static void w(String log) {
        printLog(3, "", log);
    }

    /**
     * Log error level.
     *
     * @param tag Log tag
     * @param log Log message
     */
    public static void e(String tag, String log) {
        printLog(4, tag, log);
    }

    /**
     * Log error level (no tag version).
     *
     * @param log Log message
     */
    public static void e(String log) {
        printLog(4, "", log);
    }

    /**
     * Print log with specified level, tag, and message.
     *
     * @param level Log level: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
     * @param tag   Log tag
     * @param msg   Log message
     */
    private static void printLog(int level, String tag, String msg) {
        switch (level) {
            case 3:
                com.norlelor.video.lib.framework.core.utils.LogUtils.w(tag, msg);
                break;
            case 2:
                com.norlelor.video.lib.framework.core.utils.LogUtils.i(tag, msg);
                break;
            case 1:
            case 0:
                com.norlelor.video.lib.framework.core.utils.LogUtils.d(tag, msg);
                break;
            case 4:
                com.norlelor.video.lib.framework.core.utils.LogUtils.e(tag, msg);
                break;
            default:
                break;
        }
    }
}
