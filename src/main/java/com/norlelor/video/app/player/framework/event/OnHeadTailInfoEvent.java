/*
 * Holds a video together with its head and tail times as two ints in an immutable event, so
 * listeners can read both marks from one object.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Head and tail times of a video (ms) for skipping the opening and ending.
 */
public class OnHeadTailInfoEvent extends EventType {
    private final IVideo video;
    private final int headTime;
    private final int tailTime;

    /**
     * The times are stored as given with no range or order check, so a tail smaller than the head,
     * or a negative value, reaches listeners unchanged.
     */
    public OnHeadTailInfoEvent(IVideo video, int headTime, int tailTime) {
        this.video = video;
        this.headTime = headTime;
        this.tailTime = tailTime;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getTailTime() {
        return tailTime;
    }

    @Override
    public String toString() {
        return "OnHeadTailInfoEvent{" + "video=" + video + ", headTime=" + headTime + ", tailTime=" + tailTime + "}";
    }
}
