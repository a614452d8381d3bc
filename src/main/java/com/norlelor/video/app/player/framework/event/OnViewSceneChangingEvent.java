/*
 * Immutable event value for the start of a view-scene switch. It carries the video and the scenes
 * it moves from and to, and the changed event later reports the outcome.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A view scene switch started.
 */
public class OnViewSceneChangingEvent extends EventType {
    private final IVideo video;
    private final IViewScene from;
    private final IViewScene to;

    public OnViewSceneChangingEvent(IVideo video, IViewScene from, IViewScene to) {
        this.video = video;
        this.from = from;
        this.to = to;
    }

    public IVideo getVideo() {
        return video;
    }

    public IViewScene getFrom() {
        return from;
    }

    public IViewScene getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "OnViewSceneChangingEvent{" + "video=" + video + ", from=" + from + ", to=" + to + "}";
    }
}
