package com.norlelor.video.app.player.base.data.provider;

import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The video provider of the immersive (swipe up and down) players: the video below the playing
 * one is the next to play.
 */
public interface ImmersiveVideoProvider extends IVideoProvider {
    boolean hasNextVideo();

    IVideo getNextVideo();
}
