/*
 * Immutable event value for the end of a mixed-view switch. It carries the video, the resulting
 * mix flag and whether the switch succeeded.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Mixed view switched on or off.
 */
public class OnViewSceneMixChangedEvent extends EventType {
    private final IVideo video;
    private final boolean isMix;
    /**
     * Separate from isMix, so a failed switch can still report the mix state that was requested or
     * kept.
     */
    private final boolean isSuccess;

    public OnViewSceneMixChangedEvent(IVideo video, boolean isMix, boolean isSuccess) {
        this.video = video;
        this.isMix = isMix;
        this.isSuccess = isSuccess;
    }

    public IVideo getVideo() {
        return video;
    }

    public boolean isMix() {
        return isMix;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        return "OnViewSceneMixChangedEvent{" + "video=" + video + ", isMix=" + isMix + ", isSuccess=" + isSuccess + "}";
    }
}
