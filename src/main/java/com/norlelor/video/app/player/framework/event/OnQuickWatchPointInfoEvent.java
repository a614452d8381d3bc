/*
 * Immutable event value that pairs a video with its quick watch point. Both are fixed at
 * construction, and toString prints them in a braced form.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Quick watch points of a video.
 */
public class OnQuickWatchPointInfoEvent extends EventType {
    private final IVideo video;
    /**
     * Kept as the sender passed it; the event neither copies nor validates it.
     */
    private final IQuickWatchPoint quickWatchPoint;

    public OnQuickWatchPointInfoEvent(IVideo video, IQuickWatchPoint quickWatchPoint) {
        this.video = video;
        this.quickWatchPoint = quickWatchPoint;
    }

    public IVideo getVideo() {
        return video;
    }

    public IQuickWatchPoint getQuickWatchPoint() {
        return quickWatchPoint;
    }

    @Override
    public String toString() {
        return "OnQuickWatchPointInfoEvent{" + "video=" + video + ", quickWatchPoint=" + quickWatchPoint + "}";
    }
}
