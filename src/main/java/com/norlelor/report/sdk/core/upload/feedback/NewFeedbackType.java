package com.norlelor.report.sdk.core.upload.feedback;

/**
 * What the feedback is about; value is the form's type.
 */
public enum NewFeedbackType {
    COMMON("common"),
    PLAYER("player");

    private final String value;

    NewFeedbackType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
