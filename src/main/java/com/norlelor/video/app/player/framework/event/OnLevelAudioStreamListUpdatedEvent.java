/*
 * Publishes the list of audio streams known for a video, wrapping both in an event with final
 * fields and getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import java.util.List;

/**
 * The audio streams (languages) of a video are known.
 */
public class OnLevelAudioStreamListUpdatedEvent extends EventType {
    private final IVideo video;
    private final List<IAudioStream> languageList;

    /**
     * The list reference is kept, not copied, and getLanguageList returns that same object, so
     * later edits by anyone holding it are seen by all; an empty or null list passes through.
     */
    public OnLevelAudioStreamListUpdatedEvent(IVideo video, List<IAudioStream> languageList) {
        this.video = video;
        this.languageList = languageList;
    }

    public IVideo getVideo() {
        return video;
    }

    public List<IAudioStream> getLanguageList() {
        return languageList;
    }

    @Override
    public String toString() {
        return "OnLevelAudioStreamListUpdatedEvent{" + "video=" + video + ", languageList=" + languageList + "}";
    }
}
