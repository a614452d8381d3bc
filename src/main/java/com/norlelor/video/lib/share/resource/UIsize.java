package com.norlelor.video.lib.share.resource;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Sizes, colours and drawables of the UI by resource id, scaled to the screen as ResourceUtil
 * reads them.
 */
public class UIsize {
    public static int getDimen(int resId) {
        return ResourceUtil.getDimen(resId);
    }

    public static int getColor(int resId) {
        return ResourceUtil.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ResourceUtil.getDrawable(resId);
    }
}
