/*
 * Pairs a video with the VideoSource whose playlist loaded, in an immutable event read through two
 * getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A playlist of the given source is loaded.
 */
public class OnPlaylistReadyEvent extends EventType {
    private final IVideo video;
    private final VideoSource videoSource;

    /**
     * Neither argument is checked; listeners must tell sources apart by the VideoSource value,
     * since the event class is the same for each.
     */
    public OnPlaylistReadyEvent(IVideo video, VideoSource videoSource) {
        this.video = video;
        this.videoSource = videoSource;
    }

    public IVideo getVideo() {
        return video;
    }

    public VideoSource getVideoSource() {
        return videoSource;
    }

    @Override
    public String toString() {
        return "OnPlaylistReadyEvent{" + "video=" + video + ", videoSource=" + videoSource + "}";
    }
}
