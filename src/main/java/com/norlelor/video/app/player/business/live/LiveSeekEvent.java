package com.norlelor.video.app.player.business.live;

import com.norlelor.video.app.player.framework.EventType;

/**
 * Posted by the live player when a seek in a live programme has completed, so the seek bar
 * refreshes its live position.
 */
public class LiveSeekEvent extends EventType {
    @Override
    public String toString() {
        return "LiveSeekEvent";
    }
}
