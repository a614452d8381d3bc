/*
 * Carries one video reference in an immutable event with a single getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The whole playlist is loaded.
 */
public class OnPlaylistAllReadyEvent extends EventType {
    private final IVideo video;

    /**
     * The argument is stored unchecked, so null is kept and returned as null.
     */
    public OnPlaylistAllReadyEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnPlaylistAllReadyEvent{" + "video=" + video + "}";
    }
}
