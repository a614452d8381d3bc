package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start-up performance marks ("[PERF-LOADING]..."): each mark is logged with the time since the
 * first mark of the process, so the steps from the click to the first frame can be read from the
 * log.
 */
public final class PerfLogUtils {
    private static long sFirstMarkTime;

    private PerfLogUtils() {
    }

    public static synchronized void log(String tag, String mark) {
        long now = System.currentTimeMillis();
        if (sFirstMarkTime == 0) {
            sFirstMarkTime = now;
        }
        LogUtils.i(tag, mark, " +", now - sFirstMarkTime, "ms");
    }
}
