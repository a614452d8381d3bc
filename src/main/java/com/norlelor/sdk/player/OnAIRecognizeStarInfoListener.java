package com.norlelor.sdk.player;

/**
 * Answer of the matching DataManager request: the server's JSON, or an error.
 */
public interface OnAIRecognizeStarInfoListener {
    void onSuccess(String json);

    void onFailed(ISdkError error);
}
