package com.norlelor.video.app.player.base.data.provider;

import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The video provider of a live or carousel channel: besides the playlist it knows the live
 * programme, the video playing now (a time-shifted one or the live one) and the feature film the
 * programme stands for.
 */
public interface LiveVideoProvider extends IVideoProvider {
    /** The live programme of the channel. */
    IVideo getLiveVideo();

    /** The video playing now; null before anything plays. */
    IVideo getCurrentVideo();

    /** The feature film of a preview or trailer programme; null when there is none. */
    IVideo getFeatureVideo();

    /** The channel's video as the overlays show it. */
    IVideo getVideo();
}
