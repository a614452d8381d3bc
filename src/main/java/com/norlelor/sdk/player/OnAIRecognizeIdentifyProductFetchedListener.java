package com.norlelor.sdk.player;

/**
 * Answer of the matching DataManager AI recognition request: the server's JSON, or an error.
 */
public interface OnAIRecognizeIdentifyProductFetchedListener {
    void onSuccess(String json);

    void onFailed(ISdkError error);
}
