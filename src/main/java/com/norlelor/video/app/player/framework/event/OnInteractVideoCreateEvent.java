/*
 * Binds a newly created interactive video to its int interact type in an immutable event read
 * through two getters.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * An interactive video was created (interact type).
 */
public class OnInteractVideoCreateEvent extends EventType {
    private final IVideo video;
    private final int interactType;

    /**
     * Neither value is checked; a null video or any int type is kept exactly as given and appears
     * as such in toString.
     */
    public OnInteractVideoCreateEvent(IVideo video, int interactType) {
        this.video = video;
        this.interactType = interactType;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getInteractType() {
        return interactType;
    }

    @Override
    public String toString() {
        return "OnInteractVideoCreateEvent{" + "video=" + video + ", interactType=" + interactType + "}";
    }
}
