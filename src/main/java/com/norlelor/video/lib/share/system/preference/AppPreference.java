/*
 * Wraps one private SharedPreferences file with typed getters that take defaults and with one-key
 * writers. Each writer opens its own editor. All of them except saveSync go through apply.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app.
 */
public class AppPreference {
    private final SharedPreferences mPreferences;

    public AppPreference(Context context, String name) {
        // The application context is preferred so that the wrapper does not keep an Activity
        // alive. The passed context is used only when getApplicationContext returns null.
        mPreferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call. Android caches SharedPreferences by name, so every
     * wrapper for a name reaches the same file object.
     */
    public static AppPreference get(Context context, String name) {
        return new AppPreference(context, name);
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public String get(String key) {
        // A missing key gives "".
        return mPreferences.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void save(String key, String value) {
        // apply updates memory at once, writes to disk in the background and reports no result.
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /** Saves at once (commit) and tells whether it was written. */
    public boolean saveSync(String key, int value) {
        // commit blocks the calling thread until the disk write ends and returns false if it
        // failed.
        return mPreferences.edit().putInt(key, value).commit();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * Removes every key of this file only; other preference files are untouched.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
