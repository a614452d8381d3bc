package com.norlelor.video.app.player.business.controller.overlay;

/**
 * Hears the state changes that PlayerStateHolder passes on.
 */
public interface StateListener {
    void onStateChanged(int state);
}
