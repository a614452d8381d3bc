package com.norlelor.video.lib.share.common.widget;

import android.content.Context;

import com.norlelor.video.core.uicomponent.toast.IQToast;

/**
 * Shows the app's toast (IQToast) with a text for the given milliseconds.
 */
public class QToast {
    public static void makeTextAndShow(Context context, String text, int durationMs) {
        IQToast.showText(text, durationMs);
    }
}
