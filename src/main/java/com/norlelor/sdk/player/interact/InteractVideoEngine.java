package com.norlelor.sdk.player.interact;

import com.norlelor.sdk.player.DataConsumer;

import java.util.List;

/**
 * The interactive-video part of a player: choices, story line and inserted media.
 */
public interface InteractVideoEngine {
    void setInteractMediaCreator(InteractMediaCreator creator);

    boolean isInteractFeaturesSupported(String[] features);

    void setInteractButtonSelected(InteractButtonInfo buttonInfo);

    void setStoryLineNodeSelected(StoryLineNode node);

    void getActiveStoryLine(DataConsumer<List<StoryLineNode>> consumer);

    void skipInsertMedia();
}
