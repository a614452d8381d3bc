package com.norlelor.video.app.player.utils.options;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named file of player options. The option screens save each widget's value under the widget's
 * id (kept by the id's resource name, so it lasts across builds); the player reads the same
 * options by those names. An option that was never saved counts as not set.
 */
public class OptionsStore {
    private final String name;

    public OptionsStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected SharedPreferences preferences() {
        return DataStorageManager.getSharedPreferences(name);
    }

    private static String keyOf(int id) {
        Resources resources = AppRuntimeEnv.get().getApplicationContext().getResources();
        return resources.getResourceEntryName(id);
    }

    public int getInt(int id, int defValue) {
        return getInt(keyOf(id), defValue);
    }

    public boolean getBoolean(int id, boolean defValue) {
        return getBoolean(keyOf(id), defValue);
    }

    public String getString(int id, String defValue) {
        return getString(keyOf(id), defValue);
    }

    public void putInt(int id, int value) {
        preferences().edit().putInt(keyOf(id), value).apply();
    }

    public void putBoolean(int id, boolean value) {
        preferences().edit().putBoolean(keyOf(id), value).apply();
    }

    public void putString(int id, String value) {
        preferences().edit().putString(keyOf(id), value).apply();
    }

    protected boolean contains(String key) {
        return preferences().contains(key);
    }

    protected int getInt(String key, int defValue) {
        try {
            return preferences().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    protected boolean getBoolean(String key, boolean defValue) {
        try {
            return preferences().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    protected String getString(String key, String defValue) {
        try {
            return preferences().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Every option saved in this file, by name. */
    public Map<String, Object> getModifiedOptions() {
        return new LinkedHashMap<String, Object>(preferences().getAll());
    }
}
