/*
 * Immutable carrier for one adaptive-streaming suggestion. The constructor stores the video, the
 * suggested level bit stream and an int type, and the getters return them as given, with no null
 * checks or copies. toString joins all three for logging.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The engine suggests a level bit stream for adaptive switching.
 */
public class OnAbsSuggestLevelBitStreamEvent extends EventType {
    private final IVideo video;
    private final ILevelBitStream levelBitStream;
    /**
     * Stored as received; no values are defined or checked here.
     */
    private final int type;

    public OnAbsSuggestLevelBitStreamEvent(IVideo video, ILevelBitStream levelBitStream, int type) {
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

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnAbsSuggestLevelBitStreamEvent{" + "video=" + video + ", levelBitStream=" + levelBitStream + ", type=" + type + "}";
    }
}
