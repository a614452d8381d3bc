/*
 * Sends a click feedback of the player type through the module looked up under
 * IFeedBackApi.API_NAME. Only the model's logcat flag is passed on; the error code and event id go
 * only into the log. When no module is registered, it logs an error and returns without sending,
 * and the caller gets no sign of the failure.
 */
package com.norlelor.video.app.player.business.error.actions;

import android.content.Context;

import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedBackModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedbackService;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;
import com.norlelor.video.lib.share.modulemanager.api.IFeedBackApi;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * The feedback the error panel's feedback button starts: a click feedback about the player, sent
 * through the "FeedBack" module with the error's logcat choice.
 */
public class ErrorFeedbackService implements FeedbackService {
    private static final String TAG = "Player/ErrorFeedbackService";
    /**
     * Null until setEventId is called; it is read only by the log line in startFeedback.
     */
    private String eventId;

    @Override
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void startFeedback(Context context, FeedBackModel model) {
        LogUtils.i(TAG, "startFeedback eventId=", eventId, "; errorCode=", model.getErrorCode());
        // The module is looked up again on each call, so a module registered later is found on the
        // next feedback.
        IFeedBackApi feedBackApi = ModuleManager.getModule(IFeedBackApi.API_NAME, IFeedBackApi.class);
        if (feedBackApi == null) {
            LogUtils.e(TAG, "startFeedback: no feedback module");
            return;
        }
        // The feedback result callback is identified as coming from the player source.
        feedBackApi.sendFeedback(context, NewFeedbackEntry.CLICK_FEEDBACK, NewFeedbackType.PLAYER, model.isNeedLogcat(),
                IFeedbackResultCallback.SourceType.PLAYER);
    }
}
