/*
 * Reports a loading phase of a video as a NormalState and the video, both final and returned
 * unchanged by getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loading of a video begins or ends.
 */
public class OnPlayerLoadingEvent extends EventType {
    private final NormalState state;
    private final IVideo video;

    /**
     * No null check is made on either argument; listeners should expect whatever the sender
     * passed.
     */
    public OnPlayerLoadingEvent(NormalState state, IVideo video) {
        this.state = state;
        this.video = video;
    }

    public NormalState getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnPlayerLoadingEvent{" + "state=" + state + ", video=" + video + "}";
    }
}
