package com.norlelor.video.player.widget.util;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Log calls of the player's widgets: debug lines and warnings with a tag.
 */
public class WidgetLogUtils {
    private WidgetLogUtils() {
    }

    public static void debug(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }
}
