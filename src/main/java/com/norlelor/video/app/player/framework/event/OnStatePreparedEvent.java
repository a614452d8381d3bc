/*
 * Immutable event value naming the video whose preparation finished; it pairs with the preparing
 * event.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A video is prepared.
 */
public class OnStatePreparedEvent extends EventType {
    private final IVideo video;

    public OnStatePreparedEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnStatePreparedEvent{" + "video=" + video + "}";
    }
}
