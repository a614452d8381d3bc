package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * New polling info of a live video (e.g. its end time).
 */
public class OnLivePollingInfoEvent extends EventType {
    private final IVideo video;

    public OnLivePollingInfoEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnLivePollingInfoEvent{" + "video=" + video + "}";
    }
}
