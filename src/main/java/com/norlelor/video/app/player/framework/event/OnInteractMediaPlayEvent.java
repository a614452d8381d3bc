/*
 * Carries a NormalState, the video and an int interact type, each fixed at construction and
 * returned as stored by its getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * An interactive medium begins or ends playing.
 */
public class OnInteractMediaPlayEvent extends EventType {
    private final NormalState state;
    private final IVideo video;
    /**
     * Stored as a plain int without validation; zero is accepted like any other value and is not
     * treated specially here.
     */
    private final int interactType;

    public OnInteractMediaPlayEvent(NormalState state, IVideo video, int interactType) {
        this.state = state;
        this.video = video;
        this.interactType = interactType;
    }

    public NormalState getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getInteractType() {
        return interactType;
    }

    @Override
    public String toString() {
        return "OnInteractMediaPlayEvent{" + "state=" + state + ", video=" + video + ", interactType=" + interactType + "}";
    }
}
