package com.norlelor.video.app.player.base.data.tree.node;

import com.norlelor.video.app.player.base.data.tree.NodeExpandType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A list of videos of one source (episodes, trailers, related videos) in the playlist tree; its
 * children are loaded by a job when it is expanded.
 */
public class ListNode extends ExpandableNode {
    private final VideoSource videoSource;
    private final NodeExpandType expandType;

    public ListNode(VideoSource videoSource, NodeExpandType expandType) {
        this.videoSource = videoSource;
        this.expandType = expandType;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public IVideo getVideo() {
        return null;
    }

    @Override
    public VideoSource getVideoSource() {
        return videoSource;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public NodeExpandType getExpandType() {
        return expandType;
    }

    @Override
    public String toString() {
        return "ListNode{" + videoSource + ", " + getExpandStatus() + ", children=" + getChildCount() + "}";
    }
}
