package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Values of the player's feature pingbacks taken from the playing video.
 */
public class FeaturePingbackHelper {
    /** The video's channel id as text; null without a video. */
    public static String getChannelId(IVideo video, SourceType sourceType) {
        if (video == null) {
            return null;
        }
        return String.valueOf(video.getChannelId());
    }
}
