package com.norlelor.video.lib.share.ifimpl.logrecord.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the log record keeps of the last crash or ANR until it is reported: its type, the main
 * thread's state and stack, the event id, the report file, the ANR report text and the function
 * mode it happened in.
 */
public class LogRecordStore {
    private static final String SP_NAME = "log_record_store";
    private static volatile boolean sOldXlog;

    public static String getCrashType(Context context) {
        return sp(context).getString("crash_type", "");
    }

    public static void setCrashType(Context context, String value) {
        put(context, "crash_type", value);
    }

    public static void setMainThreadState(Context context, String value) {
        put(context, "main_thread_state", value);
    }

    public static void setEventId(Context context, String value) {
        put(context, "event_id", value);
    }

    public static void setReportFilePath(Context context, String value) {
        put(context, "report_file_path", value);
    }

    public static void setStackTrace(Context context, String value) {
        put(context, "stack_trace", value);
    }

    public static void setAnrReport(Context context, String value) {
        put(context, "anr_report", value);
    }

    public static void setModeTag(Context context, String value) {
        put(context, "mode_tag", value);
    }

    /** Whether the log is written by the old xlog (kept for this process). */
    public static void setOldXlog(boolean oldXlog) {
        sOldXlog = oldXlog;
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value == null ? "" : value).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
