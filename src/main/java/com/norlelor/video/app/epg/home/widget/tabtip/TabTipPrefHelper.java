/*
 * Wraps the "TabTipManager" SharedPreferences obtained from DataStorageManager. It offers
 * fixed-key click and showed counters, plus generic int access used by TabTipModel for per-tip
 * counts. Every write uses apply(), which updates the in-memory values at once and writes to disk
 * in the background, so a read right after a set sees the new value.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import android.content.SharedPreferences;

import com.norlelor.video.datastorage.DataStorageManager;

class TabTipPrefHelper {
    private static final String SH_NAME = "TabTipManager";
    private static final String TAB_CLICK_TIMES_KEY = "tabclicktimes";
    private static final String TAB_SHOWED_TIMES_KEY = "tabshowedtimes";
    private SharedPreferences prefs;

    public TabTipPrefHelper() {
        prefs = DataStorageManager.getSharedPreferences(SH_NAME);
    }

    void setClickTimes(int mClickTimes) {
        prefs.edit().putInt(TAB_CLICK_TIMES_KEY, mClickTimes).apply();
    }

    int getClickTimes() {
        return prefs.getInt(TAB_CLICK_TIMES_KEY, 0);
    }

    void setShowedTimes(int mShowedTimes) {
        prefs.edit().putInt(TAB_SHOWED_TIMES_KEY, mShowedTimes).apply();
    }

    int getShowedTimes() {
        return prefs.getInt(TAB_SHOWED_TIMES_KEY, 0);
    }

    void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns defaultValue when the key was never written.
     */
    int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
