package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Preview (trial) info of a video: preview type, time and extra.
 */
public class OnPreviewInfoEvent extends EventType {
    private final IVideo video;
    private final int previewType;
    private final int previewTime;
    private final int extra;

    public OnPreviewInfoEvent(IVideo video, int previewType, int previewTime, int extra) {
        this.video = video;
        this.previewType = previewType;
        this.previewTime = previewTime;
        this.extra = extra;
    }

    public IVideo getVideo() {
        return video;
    }

    public int getPreviewType() {
        return previewType;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    /** The engine's tip type for the video's right (4: a Diamond VIP's free watch). */
    public int getVideoRightTipType() {
        return extra;
    }

    @Override
    public String toString() {
        return "OnPreviewInfoEvent{" + "video=" + video + ", previewType=" + previewType + ", previewTime=" + previewTime + ", extra=" + extra + "}";
    }
}
