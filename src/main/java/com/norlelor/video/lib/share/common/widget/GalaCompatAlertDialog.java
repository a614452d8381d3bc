package com.norlelor.video.lib.share.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the app's own dialogs: an AlertDialog that keeps the cancel listener it is given
 * (mOnCancelListenerHolder), so that a subclass can tell it of a cancel it handles itself.
 */
public class GalaCompatAlertDialog extends AlertDialog {
    protected DialogInterface.OnCancelListener mOnCancelListenerHolder;

    public GalaCompatAlertDialog(Context context) {
        super(context);
    }

    public GalaCompatAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        this.mOnCancelListenerHolder = listener;
    }
}
