/*
 * Reads and writes the log record's state in one private preferences file. Every accessor opens
 * that file through prefs. String values go through put and are read back through get, while the
 * enabled flag, the old_xlog flag and the crash count use typed keys directly. Writes use apply,
 * so a read later in the same process sees the new value at once, while the write to disk happens
 * afterwards.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The log record's saved state, kept across starts in the "logrecord_store" preferences: whether
 * recording is on, the push session to replay, and what the last crash or ANR left for its report
 * on the next start.
 */
public class LogRecordStore {
    private static final String NAME = "logrecord_store";

    /**
     * A null context is allowed and falls back to the application context from AppRuntimeEnv; that
     * is how the argument-less accessors such as isEnabled and getPushData reach the file.
     */
    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : AppRuntimeEnv.get().getApplicationContext();
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // Null is stored as "" so the key still exists afterwards. For example, saveCrashDate(ctx,
        // null) followed by getCrashDate(ctx, "none") returns "", not "none".
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    private static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean isEnabled() {
        // Recording counts as on for a fresh file, and stays on until setEnabled(false) is stored.
        return prefs(null).getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        prefs(null).edit().putBoolean("enabled", enabled).apply();
    }

    public static String getPushData() {
        return get(null, "push_data", "");
    }

    public static void setPushData(String pushData) {
        put(null, "push_data", pushData);
    }

    public static void setOldXlog(boolean oldXlog) {
        prefs(null).edit().putBoolean("old_xlog", oldXlog).apply();
    }

    public static String getCrashType(Context context) {
        return get(context, "crash_type", "");
    }

    public static void setCrashType(Context context, String crashType) {
        put(context, "crash_type", crashType);
    }

    /**
     * Writes the same "crash_type" key as setCrashType, so whichever of the two runs last decides
     * the value.
     */
    public static void saveCrashType(Context context, String crashType) {
        put(context, "crash_type", crashType);
    }

    public static void saveExceptionName(Context context, String exceptionName) {
        put(context, "exception_name", exceptionName);
    }

    public static void saveMemoryPrint(Context context, String memoryPrint) {
        put(context, "memory_print", memoryPrint);
    }

    public static void saveCrashDetail(Context context, String crashDetail) {
        put(context, "crash_detail", crashDetail);
    }

    /**
     * Shares the "mode_tag" key with setModeTag; the same pairing holds for saveEventId and
     * setEventId on "event_id".
     */
    public static void saveFunctionMode(Context context, String functionMode) {
        put(context, "mode_tag", functionMode);
    }

    public static void setModeTag(Context context, String modeTag) {
        put(context, "mode_tag", modeTag);
    }

    public static void saveEventId(Context context, String eventId) {
        put(context, "event_id", eventId);
    }

    public static void setEventId(Context context, String eventId) {
        put(context, "event_id", eventId);
    }

    public static void saveCrashFilePath(Context context, String path) {
        put(context, "crash_file_path", path);
    }

    public static void setReportFilePath(Context context, String path) {
        put(context, "report_file_path", path);
    }

    public static void setMainThreadState(Context context, String state) {
        put(context, "main_thread_state", state);
    }

    public static void setStackTrace(Context context, String stackTrace) {
        put(context, "stack_trace", stackTrace);
    }

    public static void setAnrReport(Context context, String report) {
        put(context, "anr_report", report);
    }

    /**
     * The count is an int key that bypasses put, so the null-to-empty rule does not apply. The
     * caller's default is returned until saveCrashCount has run once.
     */
    public static int getCrashCount(Context context, int defValue) {
        return prefs(context).getInt("crash_count", defValue);
    }

    public static void saveCrashCount(Context context, int count) {
        prefs(context).edit().putInt("crash_count", count).apply();
    }

    /**
     * The caller's default is returned only while "crash_date" has never been written; once
     * written, even with null, the stored string wins.
     */
    public static String getCrashDate(Context context, String defValue) {
        return get(context, "crash_date", defValue);
    }

    public static void saveCrashDate(Context context, String date) {
        put(context, "crash_date", date);
    }
}
