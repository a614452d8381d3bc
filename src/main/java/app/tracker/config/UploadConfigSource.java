package app.tracker.config;

/**
 * Pairs a data URL with a parser that turns the fetched text into FeedbackInfo.
 */
public interface UploadConfigSource {

    String getDataUrl();

    FeedbackInfo parseConfig(String data);
}
