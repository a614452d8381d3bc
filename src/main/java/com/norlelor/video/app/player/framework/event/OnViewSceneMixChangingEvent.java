/*
 * Immutable event value for the start of a mixed-view switch. It carries the video and the mix
 * flag before and after the switch.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Mixed view is being switched.
 */
public class OnViewSceneMixChangingEvent extends EventType {
    private final IVideo video;
    private final boolean from;
    private final boolean to;

    public OnViewSceneMixChangingEvent(IVideo video, boolean from, boolean to) {
        this.video = video;
        this.from = from;
        this.to = to;
    }

    public IVideo getVideo() {
        return video;
    }

    /**
     * Returns the mix flag before the switch; isTo returns the flag after it.
     */
    public boolean isFrom() {
        return from;
    }

    public boolean isTo() {
        return to;
    }

    @Override
    public String toString() {
        return "OnViewSceneMixChangingEvent{" + "video=" + video + ", from=" + from + ", to=" + to + "}";
    }
}
