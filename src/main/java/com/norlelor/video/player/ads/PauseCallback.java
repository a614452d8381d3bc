package com.norlelor.video.player.ads;

/**
 * Told when the pause ad appears over the paused video and when it goes away.
 */
public interface PauseCallback {
    void onShow();

    void onHide();
}
