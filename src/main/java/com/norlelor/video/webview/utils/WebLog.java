package com.norlelor.video.webview.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The web module's log: tag and message parts joined as LogUtils joins them.
 */
public class WebLog {
    public static void i(String tag, Object... msgs) {
        LogUtils.i(tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        LogUtils.w(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        LogUtils.e(tag, msgs);
    }
}
