package com.norlelor.video.app.epg.home.tabbuild.utils;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the steps of the home build: begin and end of a step (by tag and name) log how long it
 * took.
 */
public class PerfTrace {
    private static final Map<String, Long> sStarts = new ConcurrentHashMap<>();

    public static void begin(String tag, String name) {
        sStarts.put(tag + "/" + name, SystemClock.uptimeMillis());
    }

    public static void start(String tag, String name) {
        begin(tag, name);
    }

    /**
     * Forgets every step still open.
     */
    public static void reset() {
        sStarts.clear();
    }

    public static void end(String tag, String name) {
        Long start = sStarts.remove(tag + "/" + name);
        if (start != null) {
            LogUtils.d(tag, "[perf] ", name, " cost ", SystemClock.uptimeMillis() - start, " ms");
        } else {
            LogUtils.d(tag, "[perf] ", name, " end");
        }
    }
}
