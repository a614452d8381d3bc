package com.norlelor.video.player.feature.common;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The application context for the player's features that outlive a page (an ad's audio, ...).
 */
public class FeatureContextHolder {
    private static final FeatureContextHolder INSTANCE = new FeatureContextHolder();

    public static FeatureContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }
}
