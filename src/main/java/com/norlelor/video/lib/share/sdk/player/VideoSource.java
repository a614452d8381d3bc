package com.norlelor.video.lib.share.sdk.player;

/**
 * Which list of a playback a video belongs to: the episodes, trailers and forecasts, related and
 * recommended videos, inserted or gasket clips.
 */
public enum VideoSource {
    UNKNOWN,
    EPISODE,
    TRAILER,
    FORECAST,
    CLOUD_MOVIE_TRAILER,
    RELATED,
    RELATED_START,
    RECOMMEND,
    SIGNLE_RECOMMEND,
    INTER_RECOMMEND,
    INTER_RECOMMEND_TRAILER,
    BODAN,
    SUPER,
    INSERT,
    GASKET,
    PLAYSTOP
}
