package com.norlelor.video.app.player.base.data.tree;

import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A video in the playlist tree. A playlist root is a video that stands for a whole list (an album
 * among related albums): choosing it starts a new playlist.
 */
public class VideoNode extends ExpandableNode {
    private final IVideo video;
    private final VideoSource videoSource;
    private final boolean playlistRoot;

    public VideoNode(IVideo video, VideoSource videoSource, boolean playlistRoot) {
        this.video = video;
        this.videoSource = videoSource;
        this.playlistRoot = playlistRoot;
        setExpandStatus(NodeExpandStatus.SUCCESS);
    }

    public boolean isPlaylistRoot() {
        return playlistRoot;
    }

    @Override
    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public IVideo getVideo() {
        return video;
    }

    @Override
    public VideoSource getVideoSource() {
        return videoSource;
    }

    @Override
    public boolean isPlayable() {
        return video != null;
    }

    @Override
    public NodeExpandType getExpandType() {
        return NodeExpandType.NONE;
    }

    @Override
    public String toString() {
        return "VideoNode{" + videoSource + ", root=" + playlistRoot + ", tvId=" + (video == null ? null : video.getTvId()) + "}";
    }
}
