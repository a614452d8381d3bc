/*
 * Declares argument-free activate and deactivate callbacks for a player.
 */
package com.norlelor.video.app.player.external.generator;

public interface PlayerLifecycle {
    void onActivate();

    void onDeactivate();
}
