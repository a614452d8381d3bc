package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, loaded once each.
 */
public class FontCache {
    private static final String TAG = "FontCache";
    private static final Map<String, Typeface> sCache = new HashMap<>();

    /** The typeface of the asset font, or null when it cannot be loaded. */
    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = sCache.get(assetPath);
        if (typeface == null && context != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                sCache.put(assetPath, typeface);
            } catch (Exception e) {
                LogUtils.w(TAG, "load font ", assetPath, " failed: ", e);
            }
        }
        return typeface;
    }
}
