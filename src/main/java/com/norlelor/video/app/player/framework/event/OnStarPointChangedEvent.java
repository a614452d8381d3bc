/*
 * Immutable event value that describes a switch of the followed star. It carries the video, the
 * star id, the star point and a flag telling whether a user action caused the switch.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The star followed in watch-only-him mode changed.
 */
public class OnStarPointChangedEvent extends EventType {
    private final IVideo video;
    /**
     * The id and the point are stored side by side, and nothing here checks that they refer to the
     * same star.
     */
    private final String starId;
    private final IStarValuePoint starPoint;
    /**
     * True when the user made the change; false for changes the sender made on its own.
     */
    private final boolean isFromUser;

    public OnStarPointChangedEvent(IVideo video, String starId, IStarValuePoint starPoint, boolean isFromUser) {
        this.video = video;
        this.starId = starId;
        this.starPoint = starPoint;
        this.isFromUser = isFromUser;
    }

    public IVideo getVideo() {
        return video;
    }

    public String getStarId() {
        return starId;
    }

    public IStarValuePoint getStarPoint() {
        return starPoint;
    }

    public boolean isFromUser() {
        return isFromUser;
    }

    @Override
    public String toString() {
        return "OnStarPointChangedEvent{" + "video=" + video + ", starId=" + starId + ", starPoint=" + starPoint + ", isFromUser=" + isFromUser + "}";
    }
}
