package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * Skipping the opening and ending was turned on or off.
 */
public class OnSkipHeadAndTailEvent extends EventType {
    private final boolean isSkip;

    public OnSkipHeadAndTailEvent(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public boolean isSkip() {
        return isSkip;
    }

    @Override
    public String toString() {
        return "OnSkipHeadAndTailEvent{" + "isSkip=" + isSkip + "}";
    }
}
