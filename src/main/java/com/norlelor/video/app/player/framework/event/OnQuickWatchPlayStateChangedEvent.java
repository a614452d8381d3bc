/*
 * Immutable event value that carries a quick watch play-state code, the video it belongs to and a
 * position. All three are fixed at construction and read back unchanged.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Play state of a quick watch section (1 start, 2 playing, 3 end) at a position.
 */
public class OnQuickWatchPlayStateChangedEvent extends EventType {
    private final IVideo video;
    /**
     * A plain int with no range check, so a code outside the three that the class comment lists is
     * stored as given.
     */
    private final int state;
    private final long position;

    public OnQuickWatchPlayStateChangedEvent(IVideo video, int state, long position) {
        this.video = video;
        this.state = state;
        this.position = position;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "OnQuickWatchPlayStateChangedEvent{" + "video=" + video + ", state=" + state + ", position=" + position + "}";
    }
}
