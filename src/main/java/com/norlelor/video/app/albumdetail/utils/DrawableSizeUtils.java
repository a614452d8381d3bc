package com.norlelor.video.app.albumdetail.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Helpers of the detail page's buttons: whether a user is signed in, and the size of a button's icon.
 */
public class DrawableSizeUtils {
    public static boolean isLogin(Context context) {
        return GetInterfaceTools.getIGalaAccountManager().isLogin(context);
    }

    /** Puts the drawable, sized w x h, before the text. */
    public static void setDrawableSize(TextView textView, Drawable drawable, int w, int h) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
