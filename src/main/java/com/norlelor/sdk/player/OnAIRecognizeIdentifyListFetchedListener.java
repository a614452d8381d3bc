package com.norlelor.sdk.player;

/**
 * Answer of the matching DataManager AI recognition request: the server's JSON, or an error.
 */
public interface OnAIRecognizeIdentifyListFetchedListener {
    void onSuccess(String json);

    void onFailed(ISdkError error);
}
