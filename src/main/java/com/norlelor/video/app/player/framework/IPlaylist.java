package com.norlelor.video.app.player.framework;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

/**
 * The videos of one source of the playlist (episodes, trailers, recommendations...).
 */
public interface IPlaylist {
    List<IVideo> getVideos();

    int size();

    int indexOf(IVideo video);

    /** Adds the video at the index; false when it could not be added. */
    boolean addVideo(int index, IVideo video);
}
