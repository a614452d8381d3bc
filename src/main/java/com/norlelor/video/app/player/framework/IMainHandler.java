package com.norlelor.video.app.player.framework;

/**
 * Runs work on the player's main thread, at once or after a delay.
 */
public interface IMainHandler {
    void postRunnable(Runnable runnable);

    void postRunnableDelayed(Runnable runnable, long delayMillis);
}
