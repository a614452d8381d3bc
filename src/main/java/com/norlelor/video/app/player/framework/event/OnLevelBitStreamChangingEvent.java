/*
 * Describes a level bit stream switch that has begun, holding the video, the from and to streams
 * and an int type in final fields read by getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A level bit stream switch started.
 */
public class OnLevelBitStreamChangingEvent extends EventType {
    private final IVideo video;
    private final ILevelBitStream from;
    private final ILevelBitStream to;
    private final int type;

    /**
     * The constructor does not compare from and to or check for null, so identical or missing
     * streams reach listeners as given; type is stored as an unchecked int.
     */
    public OnLevelBitStreamChangingEvent(IVideo video, ILevelBitStream from, ILevelBitStream to, int type) {
        this.video = video;
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public ILevelBitStream getFrom() {
        return from;
    }

    public ILevelBitStream getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnLevelBitStreamChangingEvent{" + "video=" + video + ", from=" + from + ", to=" + to + ", type=" + type + "}";
    }
}
