package com.norlelor.video.app.player.framework;

/**
 * Told when the player service has finished starting to play, or failed to.
 */
public interface OnPlayerStartPlayListener {
    void onStartPlayFinished();

    void onError();
}
