package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * Overlays may now create their views (after the first frame).
 */
public class OnOverlayLazyInitViewEvent extends EventType {
    public OnOverlayLazyInitViewEvent() {
    }

    @Override
    public String toString() {
        return "OnOverlayLazyInitViewEvent{" + "}";
    }
}
