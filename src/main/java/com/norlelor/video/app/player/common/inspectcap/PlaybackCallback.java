package com.norlelor.video.app.player.common.inspectcap;

import com.norlelor.sdk.player.ISdkError;

/**
 * What the inspection player reports to its controller: playback started (first time or again),
 * failed (once per start), or is buffering.
 */
public interface PlaybackCallback {
    void onStarted(boolean isFirstStart);

    void onError(ISdkError error);

    void onBufferStarted();

    void onBufferEnded();
}
