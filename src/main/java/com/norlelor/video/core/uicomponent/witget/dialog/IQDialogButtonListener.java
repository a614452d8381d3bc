package com.norlelor.video.core.uicomponent.witget.dialog;

/** A dialog button's click listener. */
public interface IQDialogButtonListener extends OnDialogClickListener {
}
