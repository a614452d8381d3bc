package com.norlelor.sdk.player.interact;

import com.norlelor.sdk.player.DataConsumer;

import java.util.List;

/**
 * Keeps the story line each interactive video was left at, per album and video.
 */
public interface InteractStoryLineRecorder {
    void getActiveStoryLine(String albumId, String tvId, DataConsumer<List<StoryLineNode>> consumer);
}
