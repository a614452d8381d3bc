package com.norlelor.video.player.ads.util;

import android.content.Context;

/**
 * Resource reads of the ad views, through the context they are shown in.
 */
public class ResourceUtils {
    /** A dimension in whole pixels. */
    public static int getDimen(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
