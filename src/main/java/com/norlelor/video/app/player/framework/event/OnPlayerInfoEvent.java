/*
 * Forwards an engine info code as an int what and an untyped extra, together with the video, in an
 * immutable event.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Info code from the engine.
 */
public class OnPlayerInfoEvent extends EventType {
    private final IVideo video;
    private final int what;
    /**
     * Typed as Object, so readers must cast it before using more than Object's methods; it may be
     * null.
     */
    private final Object extra;

    public OnPlayerInfoEvent(IVideo video, int what, Object extra) {
        this.video = video;
        this.what = what;
        this.extra = extra;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getWhat() {
        return what;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "OnPlayerInfoEvent{" + "video=" + video + ", what=" + what + ", extra=" + extra + "}";
    }
}
