/*
 * Immutable event value that names the video being replayed.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A video is played again.
 */
public class OnVideoReplayEvent extends EventType {
    private final IVideo video;

    public OnVideoReplayEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnVideoReplayEvent{" + "video=" + video + "}";
    }
}
