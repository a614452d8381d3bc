package com.norlelor.video.app.player.framework;

/**
 * Where the player's events are registered and posted (OverlayContext). clear() drops what the
 * center holds; by default there is nothing to drop.
 */
public interface INotifyEventCenter {
    void clear();
}
