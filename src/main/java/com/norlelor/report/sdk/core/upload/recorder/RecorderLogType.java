package com.norlelor.report.sdk.core.upload.recorder;

/**
 * How a record came about; value is the tracker's log_type.
 */
public enum RecorderLogType {
    LOGRECORD_REPORT_AUTO("report_auto"),
    LOGRECORD_CLICK_FEEDBACK("click_feedback");

    private final String value;

    RecorderLogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
