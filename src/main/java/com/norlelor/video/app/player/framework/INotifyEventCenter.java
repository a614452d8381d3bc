package com.norlelor.video.app.player.framework;

/**
 * Passes the player's numbered notify events (what, with a value) to the listeners registered for
 * them. clear() drops what the center holds; by default there is nothing to drop.
 */
public interface INotifyEventCenter {
    void registerOnNotifyPlayerListener(OnPlayerNotifyEventListener listener);

    void unregisterOnNotifyPlayerListener(OnPlayerNotifyEventListener listener);

    void notifyPlayerEvent(int event, Object value);

    void clear();
}
