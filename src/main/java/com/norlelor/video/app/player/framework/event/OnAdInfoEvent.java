/*
 * Immutable holder of one ad info report: a video, an int what code and an untyped extra, each
 * returned exactly as passed in. Readers must cast extra themselves, and toString prints all three
 * for logs.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Ad info from the engine (what, with an extra object).
 */
public class OnAdInfoEvent extends EventType {
    private final IVideo video;
    private final int what;
    private final Object extra;

    public OnAdInfoEvent(IVideo video, int what, Object extra) {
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
        return "OnAdInfoEvent{" + "video=" + video + ", what=" + what + ", extra=" + extra + "}";
    }
}
