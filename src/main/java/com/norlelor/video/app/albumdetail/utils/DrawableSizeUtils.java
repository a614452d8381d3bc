package com.norlelor.video.app.albumdetail.utils;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Helpers of the detail page's buttons: whether a user is signed in.
 */
public class DrawableSizeUtils {
    public static boolean isLogin(Context context) {
        return GetInterfaceTools.getIGalaAccountManager().isLogin(context);
    }
}
