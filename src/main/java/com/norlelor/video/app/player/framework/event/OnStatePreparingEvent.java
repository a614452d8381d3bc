/*
 * Immutable event value naming the video that has started preparing; it comes before the prepared
 * event.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A video is being prepared.
 */
public class OnStatePreparingEvent extends EventType {
    private final IVideo video;

    public OnStatePreparingEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnStatePreparingEvent{" + "video=" + video + "}";
    }
}
