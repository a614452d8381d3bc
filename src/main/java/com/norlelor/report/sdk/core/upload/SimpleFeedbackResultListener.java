package com.norlelor.report.sdk.core.upload;

/**
 * An IFeedbackResultListener that ignores both results; override what you need.
 */
public class SimpleFeedbackResultListener implements IFeedbackResultListener {
    @Override
    public void sendReportSuccess(String feedbackId, String code, String msg) {
    }

    @Override
    public void sendReportFailed(String code, String msg) {
    }
}
