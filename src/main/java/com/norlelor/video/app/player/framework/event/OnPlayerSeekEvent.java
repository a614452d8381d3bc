/*
 * Reports a seek phase with a NormalState, the video and an int position, each final and read back
 * unchanged through its getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A seek begins or ends (position in ms).
 */
public class OnPlayerSeekEvent extends EventType {
    private final NormalState state;
    private final IVideo video;
    /**
     * An int with no range check; negative values or ones past the video's end are stored as
     * given.
     */
    private final int position;

    public OnPlayerSeekEvent(NormalState state, IVideo video, int position) {
        this.state = state;
        this.video = video;
        this.position = position;
    }

    public NormalState getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "OnPlayerSeekEvent{" + "state=" + state + ", video=" + video + ", position=" + position + "}";
    }
}
