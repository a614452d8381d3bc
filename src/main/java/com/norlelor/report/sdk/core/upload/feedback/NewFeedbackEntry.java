package com.norlelor.report.sdk.core.upload.feedback;

/**
 * Where the user sent feedback from; type goes into pingbacks. Files of the snapped error logs
 * are deleted once a menu or click feedback has uploaded them.
 */
public enum NewFeedbackEntry {
    MENU_FEEDBACK(1),
    CLICK_FEEDBACK(2);

    private final int type;

    NewFeedbackEntry(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
