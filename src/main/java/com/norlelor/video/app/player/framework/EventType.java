package com.norlelor.video.app.player.framework;

/**
 * Base of the events that may be registered sticky: the framework keeps the last one posted of
 * each class and hands it to a sticky receiver when it registers.
 */
public abstract class EventType {
    /**
     * True for an event that is handed to its receivers at once rather than queued.
     */
    private boolean noDelay;

    public void setNoDelay(boolean noDelay) {
        this.noDelay = noDelay;
    }

    public boolean isNoDelay() {
        return noDelay;
    }
}
