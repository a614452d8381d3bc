/*
 * Wraps a single video in an immutable event object that listeners read through its getter.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The first loading of a video is done.
 */
public class OnBootLoadFinishedEvent extends EventType {
    private final IVideo video;

    /**
     * Stores the reference as passed, with no null check, so a null video is returned as null by
     * getVideo.
     */
    public OnBootLoadFinishedEvent(IVideo video) {
        this.video = video;
    }

    public IVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "OnBootLoadFinishedEvent{" + "video=" + video + "}";
    }
}
