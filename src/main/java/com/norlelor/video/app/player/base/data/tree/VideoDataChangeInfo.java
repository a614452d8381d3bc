package com.norlelor.video.app.player.base.data.tree;

/**
 * The result of moving the playlist cursor: the node now current and whether the move left the
 * playlist it was in.
 */
public class VideoDataChangeInfo {
    public final boolean playlistChanged;
    private final VideoNode data;

    public VideoDataChangeInfo(VideoNode data, boolean playlistChanged) {
        this.data = data;
        this.playlistChanged = playlistChanged;
    }

    public VideoNode getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VideoDataChangeInfo{" + data + ", playlistChanged=" + playlistChanged + "}";
    }
}
