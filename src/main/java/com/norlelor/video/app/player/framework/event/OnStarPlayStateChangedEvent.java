/*
 * Immutable event value that carries a star section's play-state code, the video, the star point
 * and a position. Note that the constructor takes the state first, while the quick watch
 * play-state event takes it second.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Play state of a star's section (1 start, 2 playing, 3 end).
 */
public class OnStarPlayStateChangedEvent extends EventType {
    /**
     * A plain int with no range check, so any code the sender passes is stored unchanged.
     */
    private final int state;
    private final IVideo video;
    private final IStarValuePoint starPoint;
    private final long position;

    public OnStarPlayStateChangedEvent(int state, IVideo video, IStarValuePoint starPoint, long position) {
        this.state = state;
        this.video = video;
        this.starPoint = starPoint;
        this.position = position;
    }

    public int getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    public IStarValuePoint getStarPoint() {
        return starPoint;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "OnStarPlayStateChangedEvent{" + "state=" + state + ", video=" + video + ", starPoint=" + starPoint + ", position=" + position + "}";
    }
}
