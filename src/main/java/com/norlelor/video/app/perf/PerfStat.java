package com.norlelor.video.app.perf;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Timings of named steps (milliseconds): each record is logged and kept as the step's last value.
 */
public class PerfStat {
    private static final String TAG = "PerfStat";
    private static final Map<String, Long> sLast = new HashMap<>();

    public static void record(String name, long costMs) {
        synchronized (sLast) {
            sLast.put(name, Long.valueOf(costMs));
        }
        LogUtils.i(TAG, name, " cost ", Long.valueOf(costMs), "ms");
    }

    /** The same as record, for the callers that name it a cost. */
    public static void recordCost(String name, long costMs) {
        record(name, costMs);
    }

    /** The last time recorded for the step; -1 when none was. */
    public static long getLast(String name) {
        synchronized (sLast) {
            Long value = sLast.get(name);
            return value == null ? -1 : value.longValue();
        }
    }
}
