package com.norlelor.video.app.epg.utils;

/**
 * One "key_value" item of an album's tag string, split at its last '_'.
 */
public class TagPair {
    public final String key;
    public final String value;

    public TagPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
