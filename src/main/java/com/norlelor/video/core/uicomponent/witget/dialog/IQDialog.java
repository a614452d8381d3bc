package com.norlelor.video.core.uicomponent.witget.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's dialog window (built by IQDialogBuilder). */
public class IQDialog extends Dialog {
    public IQDialog(Context context) {
        super(context);
    }
}
