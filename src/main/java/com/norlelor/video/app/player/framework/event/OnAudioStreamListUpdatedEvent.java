/*
 * Pairs a video with its audio stream list, both stored as given and returned unchanged. The list
 * reference itself is kept, not copied, so later changes by the list's holder show through
 * getAudioStreamList and in toString.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import java.util.List;

/**
 * The audio streams of a video are known.
 */
public class OnAudioStreamListUpdatedEvent extends EventType {
    private final IVideo video;
    private final List<AudioStream> audioStreamList;

    public OnAudioStreamListUpdatedEvent(IVideo video, List<AudioStream> audioStreamList) {
        this.video = video;
        this.audioStreamList = audioStreamList;
    }

    public IVideo getVideo() {
        return video;
    }

    public List<AudioStream> getAudioStreamList() {
        return audioStreamList;
    }

    @Override
    public String toString() {
        return "OnAudioStreamListUpdatedEvent{" + "video=" + video + ", audioStreamList=" + audioStreamList + "}";
    }
}
