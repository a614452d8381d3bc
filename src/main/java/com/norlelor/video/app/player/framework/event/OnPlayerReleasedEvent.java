/*
 * Marks a release with no payload; every instance carries the same empty data and prints the same
 * toString.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * The player was released.
 */
public class OnPlayerReleasedEvent extends EventType {
    public OnPlayerReleasedEvent() {
    }

    @Override
    public String toString() {
        return "OnPlayerReleasedEvent{" + "}";
    }
}
