package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's first start of the app: the time is saved on the first call and kept afterwards.
 * isFirstStart is true for the whole process in which the app started for the first time.
 */
public class DevicesInfo {
    private static final String PREF_NAME = "devices_info";
    private static final String KEY_FIRST_START_TIME = "first_start_time";
    private static Boolean sFirstStart;

    public static synchronized boolean isFirstStart(Context context) {
        if (sFirstStart == null) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sFirstStart = !sp.contains(KEY_FIRST_START_TIME);
            if (sFirstStart) {
                sp.edit().putLong(KEY_FIRST_START_TIME, System.currentTimeMillis()).apply();
            }
        }
        return sFirstStart;
    }

    public static long getFirstStartTime(Context context) {
        isFirstStart(context);
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(KEY_FIRST_START_TIME, 0L);
    }
}
