package com.norlelor.video.app.player.framework;

/**
 * Told of the player's numbered notify events (what, with an event-specific value).
 */
public interface OnPlayerNotifyEventListener {
    void onPlayerNotifyEvent(int event, Object value);
}
