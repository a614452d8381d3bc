package com.norlelor.video.lib.share.basetools;

/**
 * Kind of a video as the album data gives it: an album's episode or source, a single video, or a
 * video's episode or source.
 */
public enum VideoKind {
    ALBUM_EPISODE,
    ALBUM_SOURCE,
    VIDEO_SINGLE,
    VIDEO_EPISODE,
    VIDEO_SOURCE
}
