/*
 * Pairs a NeedInfoState, rather than a NormalState, with the video in an immutable event whose
 * getters return both as stored.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.event.state.NeedInfoState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The engine needs more info of a video.
 */
public class OnPlayerNeedInfoEvent extends EventType {
    private final NeedInfoState state;
    private final IVideo video;

    /**
     * Arguments are kept unchecked, so a null state or video reaches listeners as null.
     */
    public OnPlayerNeedInfoEvent(NeedInfoState state, IVideo video) {
        this.state = state;
        this.video = video;
    }

    public NeedInfoState getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnPlayerNeedInfoEvent{" + "state=" + state + ", video=" + video + "}";
    }
}
