/*
 * Immutable event value that pairs a video with the list of its star points. Both are fixed at
 * construction and returned unchanged by the getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import java.util.List;

/**
 * The star points of a video are known.
 */
public class OnStarPointsInfoReadyEvent extends EventType {
    private final IVideo video;
    private final List<IStarValuePoint> starPoints;

    public OnStarPointsInfoReadyEvent(IVideo video, List<IStarValuePoint> starPoints) {
        this.video = video;
        // The list reference is kept as passed, not copied, so any later change the sender makes
        // to the list shows through getStarPoints.
        this.starPoints = starPoints;
    }

    public IVideo getVideo() {
        return video;
    }

    public List<IStarValuePoint> getStarPoints() {
        return starPoints;
    }

    @Override
    public String toString() {
        return "OnStarPointsInfoReadyEvent{" + "video=" + video + ", starPoints=" + starPoints + "}";
    }
}
