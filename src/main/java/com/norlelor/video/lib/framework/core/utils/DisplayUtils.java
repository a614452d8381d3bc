/*
 * Reads the screen density and height from the app's display metrics.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The screen's density and size.
 */
public class DisplayUtils {
    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Before AppRuntimeEnv has a context, the system resources' metrics are used, so these
        // calls still return values before init.
        return context != null ? context.getResources().getDisplayMetrics() : android.content.res.Resources.getSystem().getDisplayMetrics();
    }
}
