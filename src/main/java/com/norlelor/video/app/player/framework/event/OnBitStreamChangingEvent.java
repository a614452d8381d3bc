/*
 * Records a bit stream switch as it begins: the video, the stream switched from, the stream
 * switched to and an int type of the switch. All four fields are final and returned as given, so a
 * consumer can compare from and to directly, and toString prints them in that order.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A bit stream switch started, from one stream to another.
 */
public class OnBitStreamChangingEvent extends EventType {
    private final IVideo video;
    private final BitStream from;
    private final BitStream to;
    private final int type;

    public OnBitStreamChangingEvent(IVideo video, BitStream from, BitStream to, int type) {
        this.video = video;
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public BitStream getFrom() {
        return from;
    }

    public BitStream getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnBitStreamChangingEvent{" + "video=" + video + ", from=" + from + ", to=" + to + ", type=" + type + "}";
    }
}
