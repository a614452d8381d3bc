package com.norlelor.video.lib.share.utils;

import android.os.Trace;

/**
 * Sections of the system trace (systrace / perfetto) around interface lookups and start-up work.
 */
public class TraceUtils {
    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }

    /**
     * Leaves a marker of this moment in the trace.
     */
    public static void record() {
        Trace.beginSection("TraceUtils.record");
        Trace.endSection();
    }
}
