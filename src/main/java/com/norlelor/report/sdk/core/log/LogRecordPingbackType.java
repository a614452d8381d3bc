package com.norlelor.report.sdk.core.log;

/**
 * What a log-record pingback reports; value is sent as diy_type.
 */
public enum LogRecordPingbackType {
    INIT(1),
    FEEDBACK_FORM(2),
    FEEDBACK_LOG(3),
    FEEDBACK_SNAP_ERROR_LOG(4),
    TRACKER_FORM(5),
    TRACKER_LOG(6),
    PUSH_UPLOAD(7);

    public final int value;

    LogRecordPingbackType(int value) {
        this.value = value;
    }
}
