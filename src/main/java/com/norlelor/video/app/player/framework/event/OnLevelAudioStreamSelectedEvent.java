/*
 * Pairs a video with one audio stream in an immutable event that listeners read through two
 * getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The audio stream that a video starts with.
 */
public class OnLevelAudioStreamSelectedEvent extends EventType {
    private final IVideo video;
    private final IAudioStream audioStream;

    /**
     * No check is made on either argument; a null stream is stored and returned as null, and
     * toString prints it as null.
     */
    public OnLevelAudioStreamSelectedEvent(IVideo video, IAudioStream audioStream) {
        this.video = video;
        this.audioStream = audioStream;
    }

    public IVideo getVideo() {
        return video;
    }

    public IAudioStream getAudioStream() {
        return audioStream;
    }

    @Override
    public String toString() {
        return "OnLevelAudioStreamSelectedEvent{" + "video=" + video + ", audioStream=" + audioStream + "}";
    }
}
