/*
 * Pairs a video with one level bit stream in an immutable event read through two getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The level bit stream that a video starts with.
 */
public class OnLevelBitStreamSelectedEvent extends EventType {
    private final IVideo video;
    private final ILevelBitStream levelBitStream;

    /**
     * Arguments are stored without checks, so a null stream is returned as null and printed as
     * null by toString.
     */
    public OnLevelBitStreamSelectedEvent(IVideo video, ILevelBitStream levelBitStream) {
        this.video = video;
        this.levelBitStream = levelBitStream;
    }

    public IVideo getVideo() {
        return video;
    }

    public ILevelBitStream getLevelBitStream() {
        return levelBitStream;
    }

    @Override
    public String toString() {
        return "OnLevelBitStreamSelectedEvent{" + "video=" + video + ", levelBitStream=" + levelBitStream + "}";
    }
}
