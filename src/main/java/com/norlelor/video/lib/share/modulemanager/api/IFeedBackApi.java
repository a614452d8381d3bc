package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;

/**
 * The "FeedBack" module: sends a user feedback (form and log zip) to the feedback server.
 */
public interface IFeedBackApi {
    String API_NAME = "FeedBack";

    void sendFeedback(Context context, NewFeedbackEntry entry, NewFeedbackType type, Boolean uploadLogcat,
                      IFeedbackResultCallback.SourceType sourceType);
}
