package com.norlelor.report.sdk.core.upload.feedback;

/**
 * The question type of a report; value is what the form carries.
 */
public enum FeedbackType {
    COMMON("common");

    private final String value;

    FeedbackType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
