package com.norlelor.video.app.player.framework;

/**
 * Receives the events of one class that the player framework posts (registerReceiver,
 * registerStickyReceiver).
 */
public interface EventReceiver<T> {
    void onReceive(T event);
}
