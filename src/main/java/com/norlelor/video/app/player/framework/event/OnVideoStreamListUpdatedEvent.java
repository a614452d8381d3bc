/*
 * Immutable event value that pairs a video with the list of bit streams now available for it.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import java.util.List;

/**
 * The bit streams of a video are known.
 */
public class OnVideoStreamListUpdatedEvent extends EventType {
    private final IVideo video;
    private final List<VideoStream> videoStreamList;

    public OnVideoStreamListUpdatedEvent(IVideo video, List<VideoStream> videoStreamList) {
        this.video = video;
        // The list is held by reference, not copied, so later changes the sender makes to it
        // remain visible to readers of this event.
        this.videoStreamList = videoStreamList;
    }

    public IVideo getVideo() {
        return video;
    }

    public List<VideoStream> getVideoStreamList() {
        return videoStreamList;
    }

    @Override
    public String toString() {
        return "OnVideoStreamListUpdatedEvent{" + "video=" + video + ", videoStreamList=" + videoStreamList + "}";
    }
}
