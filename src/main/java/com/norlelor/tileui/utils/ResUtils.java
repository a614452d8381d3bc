package com.norlelor.tileui.utils;

import android.graphics.drawable.Drawable;

/** Resources through the context TileUi was given. */
public class ResUtils {
    public static Drawable getDrawableByResId(int resId) {
        return TileUi.getContext() == null ? null : TileUi.getContext().getResources().getDrawable(resId, null);
    }
}
