/*
 * Process-wide wrapper over one private SharedPreferences file, created lazily with double-checked
 * locking; each write is a single-key edit.
 */
package com.norlelor.video.apm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The APM module's small persistent counters (ANR count, last ANR time).
 */
public class SharedPrefs {
    private static final String SP_NAME = "apm_prefs";
    private static volatile SharedPrefs sInstance;
    private final SharedPreferences mSp;

    private SharedPrefs(Context context) {
        // The application context keeps the singleton from holding an activity; the given context
        // is the fallback when that is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mSp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later ones are ignored.
     */
    public static SharedPrefs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPrefs.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefs(context);
                }
            }
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }
}
