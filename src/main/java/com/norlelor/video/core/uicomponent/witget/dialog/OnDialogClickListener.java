package com.norlelor.video.core.uicomponent.witget.dialog;

/** Told which button of a dialog was clicked (its index, in the order added). */
public interface OnDialogClickListener {
    void onClick(IQDialog dialog, int which);
}
