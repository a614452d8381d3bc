/*
 * Pairs a data address with a parser that turns a response string into a FeedbackInfo.
 */
package app.tracker.config;

import feedback.data.FeedbackInfo;

public interface UploadConfigSource {

    String getDataUrl();

    FeedbackInfo parseConfig(String data);
}
