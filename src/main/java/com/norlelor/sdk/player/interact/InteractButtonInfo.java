/*
 * Immutable holder: its three strings are set once in the constructor and are only read after
 * that.
 */
package com.norlelor.sdk.player.interact;

/**
 * A choice button of an interactive video and the block it leads to.
 */
public class InteractButtonInfo {
    private final String mId;
    private final String mText;
    /**
     * Block id that getTargetBlockId hands back for this button.
     */
    private final String mTargetBlockId;

    public InteractButtonInfo(String id, String text, String targetBlockId) {
        this.mId = id;
        this.mText = text;
        this.mTargetBlockId = targetBlockId;
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public String getTargetBlockId() {
        return mTargetBlockId;
    }

    @Override
    public String toString() {
        // Null fields print as "null", because string concatenation converts them.
        return "InteractButtonInfo{id=" + mId + ", text=" + mText + ", target=" + mTargetBlockId + "}";
    }
}
