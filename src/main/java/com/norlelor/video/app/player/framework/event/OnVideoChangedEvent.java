/*
 * Immutable event value for a change of the current video. It carries the new video, whether the
 * playlist changed too, and the source type before and after the change.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The current video changed (whether the playlist changed, old and new source).
 */
public class OnVideoChangedEvent extends EventType {
    private final IVideo video;
    private final boolean isPlaylistChanged;
    /**
     * The old and new source types are stored independently, so they may be equal when only the
     * video changed within the same source.
     */
    private final VideoSource oldType;
    private final VideoSource newType;

    public OnVideoChangedEvent(IVideo video, boolean isPlaylistChanged, VideoSource oldType, VideoSource newType) {
        this.video = video;
        this.isPlaylistChanged = isPlaylistChanged;
        this.oldType = oldType;
        this.newType = newType;
    }

    public IVideo getVideo() {
        return video;
    }

    public boolean isPlaylistChanged() {
        return isPlaylistChanged;
    }

    public VideoSource getOldType() {
        return oldType;
    }

    public VideoSource getNewType() {
        return newType;
    }

    @Override
    public String toString() {
        return "OnVideoChangedEvent{" + "video=" + video + ", isPlaylistChanged=" + isPlaylistChanged + ", oldType=" + oldType + ", newType=" + newType + "}";
    }
}
