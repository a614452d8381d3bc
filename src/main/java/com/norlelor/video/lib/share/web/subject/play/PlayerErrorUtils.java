/*
 * Copies a player SDK error's module, unique code, server code and HTTP code into a
 * FeedbackErrorModel, along with a text trace of them and the details.
 */
package com.norlelor.video.lib.share.web.subject.play;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedbackErrorModel;

/**
 * Turns a player error into what a feedback carries.
 */
public class PlayerErrorUtils {
    public static FeedbackErrorModel toFeedbackErrorModel(ISdkError error) {
        // A null error gives null, so callers must check the result.
        if (error == null) {
            return null;
        }
        // Example: module 1 and code 2 give a trace that starts "module=1, code=2, serverCode=".
        String trace = "module=" + error.getModule() + ", code=" + error.getCode() + ", serverCode=" + error.getServerCode()
                + ", httpCode=" + error.getHttpCode() + ", details=" + error.getDetails();
        return new FeedbackErrorModel(error.getModule(), error.toUniqueCode(), error.getServerCode(), error.getHttpCode(), trace);
    }
}
