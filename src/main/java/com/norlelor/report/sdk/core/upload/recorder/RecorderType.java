package com.norlelor.report.sdk.core.upload.recorder;

import com.norlelor.report.sdk.core.upload.tracker.Tracker;

/**
 * What a Recorder reports; each maps to the tracker's business type.
 */
public enum RecorderType {
    _CRASH(Tracker.BizType._BIZTYPE_CRASH),
    _ERROR(Tracker.BizType._BIZTYPE_ERROR),
    _FEEDBACK(Tracker.BizType._BIZTYPE_FEEDBACK);

    private final Tracker.BizType bizType;

    RecorderType(Tracker.BizType bizType) {
        this.bizType = bizType;
    }

    public Tracker.BizType getBizType() {
        return bizType;
    }
}
