/*
 * Receives ad playback events, which AsyncAdPlayer delivers on the main thread.
 */
package com.norlelor.video.app.player.business.ad.player;

public interface PlaybackListener {
    void onCompletion();

    void onError();

    void onInfo(int what);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
