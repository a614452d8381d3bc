/*
 * Records the end of an audio stream switch with the video, an audio stream and an int type, all
 * final and exposed by getters for listeners.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * An audio stream switch finished.
 */
public class OnLevelAudioStreamChangedEvent extends EventType {
    private final IVideo video;
    private final IAudioStream audioStream;
    /**
     * An int with no range check; this class gives no value a special meaning, zero included.
     */
    private final int type;

    public OnLevelAudioStreamChangedEvent(IVideo video, IAudioStream audioStream, int type) {
        this.video = video;
        this.audioStream = audioStream;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public IAudioStream getAudioStream() {
        return audioStream;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnLevelAudioStreamChangedEvent{" + "video=" + video + ", audioStream=" + audioStream + ", type=" + type + "}";
    }
}
