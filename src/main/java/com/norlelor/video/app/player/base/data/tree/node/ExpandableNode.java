package com.norlelor.video.app.player.base.data.tree.node;

import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.NodeExpandType;
import com.norlelor.video.app.player.base.data.tree.core.TreeNode;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the playlist tree: a video (VideoNode) or a list that loads its videos (ListNode), with
 * the state of that loading.
 */
public abstract class ExpandableNode extends TreeNode<ExpandableNode> {
    private volatile NodeExpandStatus expandStatus = NodeExpandStatus.NOT_YET;

    protected ExpandableNode() {
    }

    public abstract boolean isLeaf();

    public abstract boolean isSelectable();

    public abstract IVideo getVideo();

    public abstract VideoSource getVideoSource();

    public abstract boolean isPlayable();

    public abstract NodeExpandType getExpandType();

    public NodeExpandStatus getExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(NodeExpandStatus expandStatus) {
        this.expandStatus = expandStatus;
    }

    public boolean isExpanded() {
        return getExpandStatus() == NodeExpandStatus.SUCCESS;
    }

    /**
     * Whether loading this node's children is over (done or failed).
     */
    public boolean isLoadFinished() {
        return getExpandStatus() != NodeExpandStatus.NOT_YET;
    }

    /**
     * Whether this node is its parent's first child (a root counts as first).
     */
    public boolean isFirst() {
        ExpandableNode parent = getParent();
        return parent == null || parent.getChildAt(0) == this;
    }

    public int getDepth() {
        int depth = 0;
        ExpandableNode parent = getParent();
        while (parent != null) {
            depth++;
            parent = parent.getParent();
        }
        return depth;
    }

    /**
     * The videos of this node's direct children.
     */
    public List<IVideo> getVideos() {
        List<IVideo> videos = new ArrayList<>();
        synchronized (getTreeLock()) {
            List<ExpandableNode> children = children();
            if (children != null) {
                for (ExpandableNode child : children) {
                    IVideo video = child.getVideo();
                    if (video != null) {
                        videos.add(video);
                    }
                }
            }
        }
        return videos;
    }

    /**
     * This node or the first node below it (depth first) that holds the given video.
     */
    public ExpandableNode getNodeByVideo(IVideo video) {
        if (video == null) {
            return null;
        }
        IVideo own = getVideo();
        if (own != null && (own == video || own.equalVideo(video))) {
            return this;
        }
        List<ExpandableNode> children;
        synchronized (getTreeLock()) {
            children = children() == null ? null : new ArrayList<>(children());
        }
        if (children != null) {
            for (ExpandableNode child : children) {
                ExpandableNode found = child.getNodeByVideo(video);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
