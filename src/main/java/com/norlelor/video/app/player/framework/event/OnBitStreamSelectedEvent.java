/*
 * Holds a video and the bit stream chosen for it at the start of playback. Both fields are final,
 * set only in the constructor and returned unchanged, and toString prints them for logging.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The bit stream that a video starts with.
 */
public class OnBitStreamSelectedEvent extends EventType {
    private final IVideo video;
    private final BitStream bitStream;

    public OnBitStreamSelectedEvent(IVideo video, BitStream bitStream) {
        this.video = video;
        this.bitStream = bitStream;
    }

    public IVideo getVideo() {
        return video;
    }

    public BitStream getBitStream() {
        return bitStream;
    }

    @Override
    public String toString() {
        return "OnBitStreamSelectedEvent{" + "video=" + video + ", bitStream=" + bitStream + "}";
    }
}
