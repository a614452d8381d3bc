/*
 * Describes one switch of the current video as an immutable value: whether the playlist changed,
 * and the video source before and after the switch.
 */
package com.norlelor.video.app.player.base.data.provider;

import com.norlelor.video.app.player.framework.IVideoSwitchInfo;
import com.norlelor.video.lib.share.sdk.player.VideoSource;

/**
 * The result of a switch of the current video (see IVideoSwitchInfo).
 */
public class VideoSwitchInfo implements IVideoSwitchInfo {
    private final boolean playlistChanged;
    private final VideoSource oldType;
    private final VideoSource newType;

    /**
     * The fields are set once here and never change afterwards.
     */
    public VideoSwitchInfo(boolean playlistChanged, VideoSource oldType, VideoSource newType) {
        this.playlistChanged = playlistChanged;
        this.oldType = oldType;
        this.newType = newType;
    }

    @Override
    public boolean playlistChanged() {
        return playlistChanged;
    }

    @Override
    public VideoSource oldType() {
        return oldType;
    }

    @Override
    public VideoSource newType() {
        return newType;
    }

    @Override
    public String toString() {
        // Prints all three fields, for log output.
        return "VideoSwitchInfo{playlistChanged=" + playlistChanged + ", oldType=" + oldType + ", newType=" + newType + "}";
    }
}
