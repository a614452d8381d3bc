package com.norlelor.sdk.player;

/**
 * The audio part of an ad (for example the sound of a pause ad).
 */
public class AudioItem {
    public String url;
    public int duration;

    @Override
    public String toString() {
        return "AudioItem{url=" + url + ", duration=" + duration + "}";
    }
}
