/*
 * Wraps the level bit stream that an adaptive switch moved to. The single final field is set once
 * in the constructor and returned unchanged, and toString includes it for logging.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;

/**
 * Adaptive streaming switched the level bit stream.
 */
public class OnAdaptiveLevelBitStreamSwitchEvent extends EventType {
    private final ILevelBitStream levelBitStream;

    public OnAdaptiveLevelBitStreamSwitchEvent(ILevelBitStream levelBitStream) {
        this.levelBitStream = levelBitStream;
    }

    public ILevelBitStream getLevelBitStream() {
        return levelBitStream;
    }

    @Override
    public String toString() {
        return "OnAdaptiveLevelBitStreamSwitchEvent{" + "levelBitStream=" + levelBitStream + "}";
    }
}
