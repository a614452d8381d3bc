package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which classes have run their start-up work in this process, once each, in order.
 */
public class ClassRecorder {
    private static final String TAG = "ClassRecorder";
    private static final Set<String> sRecorded = new LinkedHashSet<>();

    public static void record(Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        synchronized (sRecorded) {
            if (sRecorded.add(clazz.getName())) {
                LogUtils.d(TAG, "record ", clazz.getName(), ", count = ", sRecorded.size());
            }
        }
    }
}
