package com.norlelor.video.app.player.external.generator;

/**
 * Told when the player leaves its start-up phase: onActivate when the player is released, onDeactivate
 * when playback start finished or failed.
 */
public interface PlayerActivationListener {
    void onActivate();

    void onDeactivate();
}
