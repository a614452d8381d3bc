package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The playing playlist split by source, read from the video provider each time it is asked.
 * Listeners hear which lists changed (a BitSet of PlaylistDataChangeFlag ordinals).
 */
public class PlaylistDataModel implements DataModel {
    private final IVideoProvider videoProvider;
    private final List<OnPlaylistDataChangedListener> listeners = new CopyOnWriteArrayList<>();

    /** The lists of a playback whose change is reported. */
    public enum PlaylistDataChangeFlag {
        FLAG_EPISODE,
        FLAG_TRAILER,
        FLAG_RELATED,
        FLAG_RECOMMEND
    }

    public interface OnPlaylistDataChangedListener {
        void onPlaylistDataChanged(BitSet flag);
    }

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

    /** The source album's trailers. */
    public List<IVideo> getSourceTrailerList() {
        return copyOf(videoProvider.getPlaylist(VideoSource.TRAILER));
    }

    /** The whole playlist now playing. */
    public List<IVideo> getCurrentPlaylist() {
        return copyOf(videoProvider.getPlaylist());
    }

    public void addListener(OnPlaylistDataChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPlaylistDataChangedListener listener) {
        listeners.remove(listener);
    }

    protected void notifyPlaylistDataChanged(BitSet flag) {
        if (flag.isEmpty()) {
            return;
        }
        for (OnPlaylistDataChangedListener listener : listeners) {
            listener.onPlaylistDataChanged(flag);
        }
    }

    private static List<IVideo> copyOf(List<IVideo> list) {
        return list == null ? new ArrayList<IVideo>() : new ArrayList<IVideo>(list);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }
}
