/*
 * Hands listeners one video reference in an immutable event with a single getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The next video of the playlist is known.
 */
public class OnNextVideoReadyEvent extends EventType {
    private final IVideo video;

    /**
     * The video is stored unchecked, so null is passed through as is.
     */
    public OnNextVideoReadyEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnNextVideoReadyEvent{" + "video=" + video + "}";
    }
}
