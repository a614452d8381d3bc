/*
 * Publishes the level bit streams known for a video by wrapping the video and the list in an event
 * with final fields.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import java.util.List;

/**
 * The level bit streams of a video are known.
 */
public class OnLevelBitStreamListUpdatedEvent extends EventType {
    private final IVideo video;
    private final List<ILevelBitStream> levelBitStreamList;

    /**
     * The list is stored by reference and handed back unchanged by its getter, so edits to it
     * after construction are visible to every holder of this event.
     */
    public OnLevelBitStreamListUpdatedEvent(IVideo video, List<ILevelBitStream> levelBitStreamList) {
        this.video = video;
        this.levelBitStreamList = levelBitStreamList;
    }

    public IVideo getVideo() {
        return video;
    }

    public List<ILevelBitStream> getLevelBitStreamList() {
        return levelBitStreamList;
    }

    @Override
    public String toString() {
        return "OnLevelBitStreamListUpdatedEvent{" + "video=" + video + ", levelBitStreamList=" + levelBitStreamList + "}";
    }
}
