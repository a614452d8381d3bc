/*
 * Immutable event value with a single flag, fixed at construction, that tells whether single-movie
 * looping is now on.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * Single movie loop was turned on or off.
 */
public class OnSingleMovieLoopChangedEvent extends EventType {
    private final boolean isSingleLoop;

    public OnSingleMovieLoopChangedEvent(boolean isSingleLoop) {
        this.isSingleLoop = isSingleLoop;
    }

    public boolean isSingleLoop() {
        return isSingleLoop;
    }

    @Override
    public String toString() {
        return "OnSingleMovieLoopChangedEvent{" + "isSingleLoop=" + isSingleLoop + "}";
    }
}
