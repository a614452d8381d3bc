/*
 * Immutable event value reporting the scene chosen when a video starts. It carries the video, that
 * scene and whether selecting it succeeded.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The view scene a video starts with.
 */
public class OnViewSceneSelectedEvent extends EventType {
    private final IVideo video;
    private final IViewScene viewScene;
    /**
     * Lets listeners tell a failed initial selection apart from a successful one that uses the
     * same scene value.
     */
    private final boolean isSuccess;

    public OnViewSceneSelectedEvent(IVideo video, IViewScene viewScene, boolean isSuccess) {
        this.video = video;
        this.viewScene = viewScene;
        this.isSuccess = isSuccess;
    }

    public IVideo getVideo() {
        return video;
    }

    public IViewScene getViewScene() {
        return viewScene;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        return "OnViewSceneSelectedEvent{" + "video=" + video + ", viewScene=" + viewScene + ", isSuccess=" + isSuccess + "}";
    }
}
