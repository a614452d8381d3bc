/*
 * Describes an audio stream switch in progress with the video, the from and to streams and an int
 * type, all held in final fields.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * An audio stream switch started.
 */
public class OnLevelAudioStreamChangingEvent extends EventType {
    private final IVideo video;
    private final IAudioStream from;
    private final IAudioStream to;
    private final int type;

    /**
     * from and to are not compared, so an equal pair or a null on either side is stored as is and
     * reaches listeners.
     */
    public OnLevelAudioStreamChangingEvent(IVideo video, IAudioStream from, IAudioStream to, int type) {
        this.video = video;
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public IAudioStream getFrom() {
        return from;
    }

    public IAudioStream getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnLevelAudioStreamChangingEvent{" + "video=" + video + ", from=" + from + ", to=" + to + ", type=" + type + "}";
    }
}
