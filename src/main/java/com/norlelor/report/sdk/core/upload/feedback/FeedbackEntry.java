package com.norlelor.report.sdk.core.upload.feedback;

/**
 * Where a feedback template was started from.
 */
public enum FeedbackEntry {
    DEFAULT,
    SYSTEM_PLAYER
}
