package com.norlelor.video.app.player.framework;

/**
 * Told when a live program starts and when it ends.
 */
public interface LiveVideoCtrlListener {
    void onLiveVideoStart();

    void onLiveVideoEnd();
}
