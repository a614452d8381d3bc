/*
 * Keeps the listener lists that every video provider shares, along with the playlist handed in
 * from outside. Loader and playlist-manager events arrive through the three protected listener
 * objects, and each one passes the event on to the matching registered listeners. Every change to
 * the external list ends in notifyPlaylistChanged. Album lists are turned into videos first, so
 * the Album and IVideo forms of each playlist call run the same path. release drops the listeners
 * but leaves the external list in place.
 */
package com.norlelor.video.app.player.base.data.provider;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.loader.SourceLoader;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.tree.manager.PlaylistManager;
import com.norlelor.video.app.player.framework.IPlaylist;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What every video provider shares: the listeners of the playlist, the video history and basic info,
 * and the listeners a provider gives its loaders and its playlist manager, which pass each step on
 * to those. A list handed in from outside (setPlaylist and the like, e.g. a phone's push list) is
 * kept here.
 */
public abstract class BaseVideoProvider implements IVideoProvider {
    private final String baseTag = "Player/BaseVideoProvider@" + Integer.toHexString(hashCode());
    /**
     * Copy-on-write lists let each notify loop run over a snapshot, so a listener that adds or
     * removes listeners inside its callback does not disturb the loop in progress.
     */
    private final List<PlaylistChangedListener> playlistChangedListeners = new CopyOnWriteArrayList<>();
    private final List<PlaylistLoadListener> playlistLoadListeners = new CopyOnWriteArrayList<>();
    private final List<HistoryInfoListener> historyInfoListeners = new CopyOnWriteArrayList<>();
    private final List<BasicInfoListener> basicInfoListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the videos given through setPlaylist, addVideo and the like; subclasses read and
     * change it directly.
     */
    protected final List<IVideo> externalPlaylist = new CopyOnWriteArrayList<>();

    protected final SourceLoader.LoadListener loadListener = new SourceLoader.LoadListener() {
        @Override
        public void onBasicInfoReady(IVideo video) {
            for (BasicInfoListener l : basicInfoListeners) {
                l.onBasicInfoReady(video);
            }
        }

        @Override
        public void onHistoryReady(IVideo video) {
            for (HistoryInfoListener l : historyInfoListeners) {
                l.onHistoryReady(video);
            }
        }

        // A load failure goes to both the basic-info and the history listener lists; playlist-load
        // listeners hear of failures only through playlistManagerListener.
        @Override
        public void onException(IVideo video, JobError error) {
            for (BasicInfoListener l : basicInfoListeners) {
                l.onException(video, error);
            }
            for (HistoryInfoListener l : historyInfoListeners) {
                l.onException(video, error);
            }
        }
    };

    protected final SourceLoader.StateListener stateListener = new SourceLoader.StateListener() {
        @Override
        public void onLoadStateChanged(SourceLoader loader, boolean loading) {
            // This only logs; loader state changes reach no registered listener.
            LogUtils.d(baseTag, loader.getName(), loading ? " loading" : " load over");
        }
    };

    protected final PlaylistManager.PlaylistManagerListener playlistManagerListener = new PlaylistManager.PlaylistManagerListener() {
        @Override
        public void onPlaylistReady(IVideo video, VideoSource videoSource, IPlaylist playlist) {
            for (PlaylistLoadListener l : playlistLoadListeners) {
                l.onPlaylistReady(video, videoSource, playlist);
            }
        }

        @Override
        public void onAllPlaylistReady(IVideo video) {
            for (PlaylistLoadListener l : playlistLoadListeners) {
                l.onAllPlaylistReady(video);
            }
        }

        @Override
        public void onException(IVideo video, JobError error) {
            for (PlaylistLoadListener l : playlistLoadListeners) {
                l.onException(video, error);
            }
        }
    };

    protected void notifyPlaylistChanged() {
        for (PlaylistChangedListener l : playlistChangedListeners) {
            l.onPlaylistChanged();
        }
    }

    protected void notifyPlaylistReset(int reason) {
        for (PlaylistChangedListener l : playlistChangedListeners) {
            l.onPlaylistReset(reason);
        }
    }

    @Override
    public void addPlaylistChangedListener(PlaylistChangedListener listener) {
        // Null and duplicate registrations are ignored, so a listener is called at most once per
        // event; the other add methods follow the same rule.
        if (listener != null && !playlistChangedListeners.contains(listener)) {
            playlistChangedListeners.add(listener);
        }
    }

    @Override
    public void removePlaylistChangedListener(PlaylistChangedListener listener) {
        playlistChangedListeners.remove(listener);
    }

    @Override
    public void addPlaylistLoadListener(PlaylistLoadListener listener) {
        if (listener != null && !playlistLoadListeners.contains(listener)) {
            playlistLoadListeners.add(listener);
        }
    }

    @Override
    public void removePlaylistLoadListener(PlaylistLoadListener listener) {
        playlistLoadListeners.remove(listener);
    }

    @Override
    public void addHistoryInfoListener(HistoryInfoListener listener) {
        if (listener != null && !historyInfoListeners.contains(listener)) {
            historyInfoListeners.add(listener);
        }
    }

    @Override
    public void removeHistoryInfoListener(HistoryInfoListener listener) {
        historyInfoListeners.remove(listener);
    }

    @Override
    public void addBasicInfoListener(BasicInfoListener listener) {
        if (listener != null && !basicInfoListeners.contains(listener)) {
            basicInfoListeners.add(listener);
        }
    }

    @Override
    public void removeBasicInfoListener(BasicInfoListener listener) {
        basicInfoListeners.remove(listener);
    }

    private List<IVideo> toVideos(List<Album> albums) {
        List<IVideo> videos = VideoUtils.albumsToVideos(this, albums, VideoSource.EPISODE);
        // A null result from VideoUtils becomes an empty list, so setPlaylist then clears the
        // external list and addPlaylist changes nothing.
        return videos == null ? new ArrayList<IVideo>() : videos;
    }

    @Override
    public void setPlaylist(List<Album> albums) {
        setVideoPlaylist(toVideos(albums));
    }

    @Override
    public void addPlaylist(List<Album> albums) {
        addVideoPlaylist(toVideos(albums));
    }

    @Override
    public void addNextPlaylist(List<Album> albums) {
        // New videos go in after the current one. Example: with [A, B, C] and B current, index
        // becomes 1, so the new videos go in at 2, between B and C. With no current video, or one
        // not in the list, index stays -1 and they go in at the front.
        IVideo current = getCurrent();
        int index = -1;
        for (int i = 0; current != null && i < externalPlaylist.size(); i++) {
            if (externalPlaylist.get(i).equalVideo(current)) {
                index = i;
                break;
            }
        }
        externalPlaylist.addAll(index + 1, toVideos(albums));
        notifyPlaylistChanged();
    }

    @Override
    public void setVideoPlaylist(List<IVideo> videos) {
        // A null list just clears the external list, and listeners are notified even when nothing
        // changed.
        externalPlaylist.clear();
        if (videos != null) {
            externalPlaylist.addAll(videos);
        }
        notifyPlaylistChanged();
    }

    @Override
    public void addVideoPlaylist(List<IVideo> videos) {
        // A null or empty list changes nothing and sends no notification.
        if (videos != null && !videos.isEmpty()) {
            externalPlaylist.addAll(videos);
            notifyPlaylistChanged();
        }
    }

    @Override
    public void addVideo(int index, IVideo video) {
        if (video != null) {
            // The index is clamped into 0..size: with 4 videos, -3 inserts at 0 and 10 appends at
            // 4.
            externalPlaylist.add(Math.max(0, Math.min(index, externalPlaylist.size())), video);
            notifyPlaylistChanged();
        }
    }

    @Override
    public boolean removeVideo(int index) {
        if (index < 0 || index >= externalPlaylist.size()) {
            return false;
        }
        externalPlaylist.remove(index);
        notifyPlaylistChanged();
        return true;
    }

    @Override
    public boolean removeVideos(int start, int end) {
        // The range is inclusive at both ends and must lie wholly inside the list; otherwise
        // nothing is removed and false is returned.
        if (start < 0 || end >= externalPlaylist.size() || start > end) {
            return false;
        }
        // Removing from the end backwards keeps the lower indices in place: on [a, b, c, d, e]
        // with start 1 and end 3 it removes d, c, b and leaves [a, e].
        for (int i = end; i >= start; i--) {
            externalPlaylist.remove(i);
        }
        notifyPlaylistChanged();
        return true;
    }

    @Override
    public boolean removeSubVideos(int start, int end) {
        return removeVideos(start, end);
    }

    @Override
    public void release() {
        // Only the listener lists are cleared; the external playlist stays as it is.
        playlistChangedListeners.clear();
        playlistLoadListeners.clear();
        historyInfoListeners.clear();
        basicInfoListeners.clear();
    }
}
