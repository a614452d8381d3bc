/*
 * The switches live in one private preferences file. save copies the ashmem flag, the debug-log
 * flag and the raw AB-test string from a loaded result, and the getters read them back. Every
 * getter returns its fallback when there is no application context or no earlier save. The AB
 * getters parse the stored string as a JSON object on each call and pick one experiment's value by
 * name.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * The dynamic switches that are read early in start-up, before the dynamic cache is loaded from
 * disk: written to preferences each time the "funcs" configuration has been loaded (save) and read
 * from there. The AB-test values are those of the server's "abTest" object, by experiment name.
 */
public class DynamicSP {
    private static final String TAG = "DynamicSP";
    private static final String PREF_NAME = "dynamic_sp";
    private static final String KEY_ASHMEM = "ashmem_for_image";
    private static final String KEY_DEBUG_LOG = "enable_debug_level_log";
    private static final String KEY_AB_TEST = "ab_test";
    static final String AB_SEARCH_RECOMMEND = "search_recommend";
    static final String AB_PREVIEW_IMAGE_TEXT = "preview_image_text";
    static final String AB_AUTO_FULL_SCREEN_TIME = "auto_full_screen_time";

    private static final DynamicSP sInstance = new DynamicSP();

    public static DynamicSP getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Null until the runtime environment has an application context; callers then do nothing
        // or return their fallback.
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void save(IDynamicResult result) {
        SharedPreferences prefs = prefs();
        if (prefs == null || result == null) {
            return;
        }
        // apply writes to disk in the background, but reads through the same preferences see the
        // new values right away.
        prefs.edit()
                .putBoolean(KEY_ASHMEM, result.isAshmenForImage())
                .putBoolean(KEY_DEBUG_LOG, result.isEnableDebugLevelLog())
                .putString(KEY_AB_TEST, result.getABTest())
                .apply();
    }

    private boolean getBoolean(String key, boolean fallback) {
        SharedPreferences prefs = prefs();
        return prefs == null ? fallback : prefs.getBoolean(key, fallback);
    }

    private String getAbValue(String name) {
        SharedPreferences prefs = prefs();
        String abTest = prefs == null ? null : prefs.getString(KEY_AB_TEST, null);
        // A missing or empty string means no experiments, so every AB value is "".
        if (abTest == null || abTest.length() == 0) {
            return "";
        }
        try {
            JSONObject json = JSON.parseObject(abTest);
            // A name missing from the object gives "": with {"search_recommend":"B"}, the search
            // value is "B" and the preview value is "".
            String value = json == null ? null : json.getString(name);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "abTest is no JSON object: ", abTest);
            return "";
        }
    }

    public boolean isAshmemEnabled() {
        // Ashmem is on and debug logging off until a save says otherwise.
        return getBoolean(KEY_ASHMEM, true);
    }

    public boolean isDebugLogEnabled() {
        return getBoolean(KEY_DEBUG_LOG, false);
    }

    /**
     * Both answer with the debug-log switch; there is no separate setting for either.
     */
    public boolean isLogDebug() {
        return isDebugLogEnabled();
    }

    public boolean isDebugMode() {
        return isDebugLogEnabled();
    }

    /**
     * The share of business errors reported (0..1): all of them while debug logging is on, none
     * otherwise.
     */
    public float getBizErrorSampleRate() {
        return isDebugLogEnabled() ? 1.0f : 0.0f;
    }

    public String getSearchRecommendAbValue() {
        return getAbValue(AB_SEARCH_RECOMMEND);
    }

    public String getPreviewImageTextAB() {
        return getAbValue(AB_PREVIEW_IMAGE_TEXT);
    }

    public String getAutoFullScreenTimeKey() {
        return getAbValue(AB_AUTO_FULL_SCREEN_TIME);
    }
}
