package com.norlelor.apm;

import android.app.Application;

import com.norlelor.video.apm.inner.AppInitManager;

/**
 * Follows whether the app is active (foreground, visible page) from its start, for the APM's
 * reports.
 */
public enum AppActiveMatrixDelegate {
    INSTANCE;

    public void init(Application application) {
        AppInitManager.getInstance().init(application);
    }
}
