package com.norlelor.report.sdk.core.upload;

/**
 * Told how a report upload ended: the feedback id, the short code the user can quote and the
 * server's message on success; the code and reason on failure.
 */
public interface IFeedbackResultListener {
    void sendReportSuccess(String feedbackId, String code, String msg);

    void sendReportFailed(String code, String msg);
}
