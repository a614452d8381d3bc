/*
 * Reports a finished level bit stream switch with the video, the stream and an int type; the
 * stream is reachable under two getter names that return the same reference.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A level bit stream switch finished.
 */
public class OnLevelBitStreamChangedEvent extends EventType {
    private final IVideo video;
    private final ILevelBitStream levelBitStream;
    /**
     * Held as a raw int without validation; this class gives no value, zero included, a special
     * meaning.
     */
    private final int type;

    public OnLevelBitStreamChangedEvent(IVideo video, ILevelBitStream levelBitStream, int type) {
        this.video = video;
        this.levelBitStream = levelBitStream;
        this.type = type;
    }

    public IVideo getVideo() {
        return video;
    }

    public ILevelBitStream getLevelBitStream() {
        return levelBitStream;
    }

    /** The same stream as getLevelBitStream, under the name the overlays read. */
    public ILevelBitStream getBitStream() {
        return getLevelBitStream();
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnLevelBitStreamChangedEvent{" + "video=" + video + ", levelBitStream=" + levelBitStream + ", type=" + type + "}";
    }
}
