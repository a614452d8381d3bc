/*
 * Immutable event value for the end of a view-scene switch. It carries the video, the scene now
 * current and whether the switch succeeded.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A view scene switch finished.
 */
public class OnViewSceneChangedEvent extends EventType {
    private final IVideo video;
    private final IViewScene currentViewScene;
    /**
     * When this is false, currentViewScene holds whatever scene the sender reports after the
     * failed switch.
     */
    private final boolean isSuccess;

    public OnViewSceneChangedEvent(IVideo video, IViewScene currentViewScene, boolean isSuccess) {
        this.video = video;
        this.currentViewScene = currentViewScene;
        this.isSuccess = isSuccess;
    }

    public IVideo getVideo() {
        return video;
    }

    public IViewScene getCurrentViewScene() {
        return currentViewScene;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        return "OnViewSceneChangedEvent{" + "video=" + video + ", currentViewScene=" + currentViewScene + ", isSuccess=" + isSuccess + "}";
    }
}
