package com.norlelor.sdk.player.interact;

/**
 * One step of an interactive video's story line: the block (a video segment) the viewer reached.
 */
public class StoryLineNode {
    private final String mBlockId;
    private final String mTvId;
    private final String mTitle;

    public StoryLineNode(String blockId, String tvId, String title) {
        this.mBlockId = blockId;
        this.mTvId = tvId;
        this.mTitle = title;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public String getTvId() {
        return mTvId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "StoryLineNode{blockId=" + mBlockId + ", tvId=" + mTvId + ", title=" + mTitle + "}";
    }
}
