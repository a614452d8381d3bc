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

    /** The "c1" source value of a click: the video's channel id. */
    public static String getSourceParam(IVideo video, SourceType sourceType) {
        return getChannelId(video, sourceType);
    }

    /** The "r" value of a click: the video's tvId; null without a video. */
    public static String getVideoParam(IVideo video) {
        return video == null ? null : video.getTvId();
    }

    /** The "c1" value of a pingback: the video's channel id. */
    public static String getC1(IVideo video, SourceType sourceType) {
        return getChannelId(video, sourceType);
    }

    /** The video's own (episode) id, sent as "r" / "qpid"; null without a video. */
    public static String getQpid(IVideo video) {
        return video == null ? null : video.getTvId();
    }

    /** The "r" value of a pingback: the video's own id. */
    public static String getR(IVideo video) {
        return getQpid(video);
    }

    /** The video's value in a click pingback beside its tvId: its channel id, as "c1". */
    public static String getVideoValue(IVideo video, SourceType sourceType) {
        return getC1(video, sourceType);
    }

    /** The video's album id, sent as "aid"; null without a video. */
    public static String getAlbumId(IVideo video) {
        return video == null ? null : video.getAlbumId();
    }

    /** The device's time of a pingback ("localtime"), in milliseconds. */
    public static String getLocalTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The page of the player's pingbacks. */
    public static String getRpage(SourceType sourceType) {
        return "player";
    }

    /** The "qtcurl" (current page) value of the player's pingbacks. */
    public static String getQtCurl(SourceType sourceType) {
        return "player";
    }
}
