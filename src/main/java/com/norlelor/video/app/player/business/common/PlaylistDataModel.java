package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The playing playlist split by source, read from the video provider each time it is asked.
 */
public class PlaylistDataModel implements DataModel {
    private final IVideoProvider videoProvider;

    public PlaylistDataModel(IVideoProvider videoProvider) {
        this.videoProvider = videoProvider;
    }

    /** The album's episodes. */
    public List<IVideo> getEpisodeVideos() {
        return copyOf(videoProvider.getPlaylist(VideoSource.EPISODE));
    }

    /** The recommended videos that follow the album in the playlist. */
    public List<IVideo> getRecommendations() {
        return copyOf(videoProvider.getPlaylist(VideoSource.RECOMMEND));
    }

    private static List<IVideo> copyOf(List<IVideo> list) {
        return list == null ? new ArrayList<IVideo>() : new ArrayList<IVideo>(list);
    }

    @Override
    public void onDestroy() {
    }
}
