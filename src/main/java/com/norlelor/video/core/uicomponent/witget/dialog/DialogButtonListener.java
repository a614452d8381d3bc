package com.norlelor.video.core.uicomponent.witget.dialog;

import com.norlelor.video.core.uicomponent.witget.button.IQButton;

/** A dialog button's click listener that also sets the button up when the dialog is built. */
public interface DialogButtonListener extends OnDialogClickListener {
    void onBindButton(IQButton button);
}
