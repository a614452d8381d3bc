package com.norlelor.video.lib.share.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's base dialog, of a given theme.
 */
public class GalaCompatDialog extends Dialog {
    public GalaCompatDialog(Context context) {
        super(context);
    }

    public GalaCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
