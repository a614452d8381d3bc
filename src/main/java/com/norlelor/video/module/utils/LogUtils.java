/*
 * Static log calls that hand the tag and the raw arguments to the installed ILog. When none is
 * installed, they join the arguments into one string and write it with android.util.Log at the
 * same level. The logger field is volatile, and each call copies it into a local once, so a
 * concurrent setLogger cannot swap it between the null check and the call. isDebug only reads the
 * framework's switch and filters nothing here.
 */
package com.norlelor.video.module.utils;

import android.util.Log;

/**
 * Log facade of the module layer: messages are the concatenated arguments, written by the logger
 * that setLogger installs (android.util.Log until then).
 */
public class LogUtils {
    public interface ILog {
        void v(String tag, Object... msg);

        void d(String tag, Object... msg);

        void i(String tag, Object... msg);

        void w(String tag, Object... msg);

        void e(String tag, Object... msg);

        void e(String tag, Throwable e);
    }

    private static volatile ILog sLogger;

    /**
     * Passing null returns every later call to android.util.Log.
     */
    public static void setLogger(ILog logger) {
        sLogger = logger;
    }

    /** Whether debug logging is on: the app's log switch (framework LogUtils.setDebug). */
    public static boolean isDebug() {
        return com.norlelor.video.lib.framework.core.utils.LogUtils.isDebug();
    }

    public static void v(String tag, Object... msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.v(tag, msg);
        } else {
            Log.v(tag, join(msg));
        }
    }

    public static void d(String tag, Object... msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            Log.d(tag, join(msg));
        }
    }

    public static void i(String tag, Object... msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.i(tag, msg);
        } else {
            Log.i(tag, join(msg));
        }
    }

    public static void w(String tag, Object... msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.w(tag, msg);
        } else {
            Log.w(tag, join(msg));
        }
    }

    public static void e(String tag, Object... msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, join(msg));
        }
    }

    /**
     * Example: join("count=", 3, ex) gives "count=3" followed by the full stack trace of ex. Null
     * elements append as "null", and a null array gives "null".
     */
    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : msg) {
            if (item instanceof Throwable) {
                builder.append(Log.getStackTraceString((Throwable) item));
            } else {
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
