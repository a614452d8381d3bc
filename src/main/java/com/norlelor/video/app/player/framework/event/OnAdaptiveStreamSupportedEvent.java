/*
 * Carries the adaptive stream info reported for the current video in one final field, set by the
 * constructor and returned unchanged by its getter. A null info is stored as is, and toString
 * prints it for logs.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.video.app.player.framework.EventType;

/**
 * Adaptive streaming capability of the current video.
 */
public class OnAdaptiveStreamSupportedEvent extends EventType {
    private final ILevelAdaptiveStreamInfo levelAdaptiveStreamInfo;

    public OnAdaptiveStreamSupportedEvent(ILevelAdaptiveStreamInfo levelAdaptiveStreamInfo) {
        this.levelAdaptiveStreamInfo = levelAdaptiveStreamInfo;
    }

    public ILevelAdaptiveStreamInfo getLevelAdaptiveStreamInfo() {
        return levelAdaptiveStreamInfo;
    }

    @Override
    public String toString() {
        return "OnAdaptiveStreamSupportedEvent{" + "levelAdaptiveStreamInfo=" + levelAdaptiveStreamInfo + "}";
    }
}
