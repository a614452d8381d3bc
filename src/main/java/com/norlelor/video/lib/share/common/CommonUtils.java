package com.norlelor.video.lib.share.common;

import android.view.View;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Small view and error helpers.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /** Shows the view, or hides it (GONE). */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Logs an exception that the caller goes on after. */
    public static void handleException(Throwable e) {
        LogUtils.e(TAG, "handled exception: ", e);
    }
}
