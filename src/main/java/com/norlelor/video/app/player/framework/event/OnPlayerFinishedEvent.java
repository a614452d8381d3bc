/*
 * Carries one video reference in an immutable event read through one getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The player finished the playlist.
 */
public class OnPlayerFinishedEvent extends EventType {
    private final IVideo video;

    /**
     * Stored as passed, so null is accepted and printed as null by toString.
     */
    public OnPlayerFinishedEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnPlayerFinishedEvent{" + "video=" + video + "}";
    }
}
