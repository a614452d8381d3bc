package com.norlelor.apm;

import android.content.Context;

import com.norlelor.apm.tracker.ApmTracker;
import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.util.SharedPrefs;

/**
 * The app's handle of the installed APM (ApmInitHelper.init installs it): its monitors, CPU
 * tracker and the time of the last ANR.
 */
public class GalaApm {
    private static volatile GalaApm sInstance;

    private final Context context;
    private final ApmTracker apmTracker = new ApmTracker();

    GalaApm(Context context) {
        this.context = context;
    }

    /** Makes the APM of this context the installed one (ApmInitHelper.init). */
    public static void installFor(Context context) {
        sInstance = new GalaApm(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /** The installed APM; null before ApmInitHelper.init. */
    public static GalaApm with() {
        return sInstance;
    }

    public void stopAllPlugins() {
        Apm.stop();
    }

    public ApmTracker getApmTracker() {
        return apmTracker;
    }

    /** When the last ANR was detected (ms), 0 before any. */
    public long getAnrOcurTime() {
        return SharedPrefs.getInstance(context).getLong("last_anr_time", 0);
    }
}
