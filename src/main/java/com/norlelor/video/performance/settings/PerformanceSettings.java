package com.norlelor.video.performance.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The performance settings kept on the device ("performance_settings"): whether the APM writes
 * its debug log. apply() puts them in force.
 */
public class PerformanceSettings {
    private static final String SP_NAME = "performance_settings";
    private static final String KEY_APM_DEBUG_LOG = "apm_debug_log";
    private static final PerformanceSettings sInstance = new PerformanceSettings();

    public static PerformanceSettings get() {
        return sInstance;
    }

    public void apply() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Apm.enableDebugLog(sp.getBoolean(KEY_APM_DEBUG_LOG, false));
    }
}
