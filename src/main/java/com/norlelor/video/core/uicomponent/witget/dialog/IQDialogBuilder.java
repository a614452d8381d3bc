package com.norlelor.video.core.uicomponent.witget.dialog;

import android.content.Context;

/** The builder of the app's standard dialogs. */
public class IQDialogBuilder extends DialogBuilder {
    public IQDialogBuilder(Context context) {
        super(context);
    }
}
