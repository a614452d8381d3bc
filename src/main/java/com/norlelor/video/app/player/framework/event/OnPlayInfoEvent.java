/*
 * Pairs the current video with a PlayInfo object in an immutable event whose getters return both
 * references as stored.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.PlayInfo;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Play info of the current video from the engine.
 */
public class OnPlayInfoEvent extends EventType {
    private final IVideo video;
    private final PlayInfo playInfo;

    /**
     * Neither argument is checked or copied, so a later change to the PlayInfo object is visible
     * to listeners that still hold this event.
     */
    public OnPlayInfoEvent(IVideo video, PlayInfo playInfo) {
        this.video = video;
        this.playInfo = playInfo;
    }

    public IVideo getVideo() {
        return video;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    @Override
    public String toString() {
        return "OnPlayInfoEvent{" + "video=" + video + ", playInfo=" + playInfo + "}";
    }
}
