/*
 * Immutable record of a finished bit stream switch: the video, the bit stream now in use and an
 * int type of the switch. All three are set once by the constructor and returned unchanged by the
 * getters, and toString lists them for logging.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A bit stream switch finished (type tells the kind of switch).
 */
public class OnBitStreamChangedEvent extends EventType {
    private final IVideo video;
    private final BitStream bitStream;
    private final int type;

    public OnBitStreamChangedEvent(IVideo video, BitStream bitStream, int type) {
        this.video = video;
        this.bitStream = bitStream;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public BitStream getBitStream() {
        return bitStream;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnBitStreamChangedEvent{" + "video=" + video + ", bitStream=" + bitStream + ", type=" + type + "}";
    }
}
