/*
 * Delivers mixed view scene info with the video it belongs to, as two final references set in the
 * constructor and returned by getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Mixed view scene info of a multi-camera video.
 */
public class OnMixViewSceneInfoEvent extends EventType {
    private final IVideo video;
    private final IMixViewSceneInfo mixViewSceneInfo;

    /**
     * The scene info object is kept by reference, not copied, so listeners see any later change
     * made to it.
     */
    public OnMixViewSceneInfoEvent(IVideo video, IMixViewSceneInfo mixViewSceneInfo) {
        this.video = video;
        this.mixViewSceneInfo = mixViewSceneInfo;
    }

    public IVideo getVideo() {
        return video;
    }

    public IMixViewSceneInfo getMixViewSceneInfo() {
        return mixViewSceneInfo;
    }

    @Override
    public String toString() {
        return "OnMixViewSceneInfoEvent{" + "video=" + video + ", mixViewSceneInfo=" + mixViewSceneInfo + "}";
    }
}
