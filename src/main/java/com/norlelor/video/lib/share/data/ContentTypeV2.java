package com.norlelor.video.lib.share.data;

/**
 * Second-generation content type of an album or video: feature film, prevue, trailer, clip,
 * titbit or propaganda.
 */
public enum ContentTypeV2 {
    FEATURE_FILM,
    PREVUE,
    TRAILER,
    CLIP,
    TITBIT,
    PROPAGANDA
}
