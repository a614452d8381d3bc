package com.norlelor.video.app.player.framework;

import com.norlelor.video.lib.share.sdk.player.VideoSource;

/**
 * What a switch of the current video changed: whether the playlist changed, and the video source
 * before and after.
 */
public interface IVideoSwitchInfo {
    boolean playlistChanged();

    VideoSource oldType();

    VideoSource newType();
}
