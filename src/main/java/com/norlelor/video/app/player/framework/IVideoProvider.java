/*
 * Declares the source of the playlist the player walks through. It loads data, holds a current
 * IVideo with previous and next neighbours, moves between them, and lets callers add, remove,
 * replace or switch list contents. Moves and switches return an IVideoSwitchInfo. Progress reaches
 * callers through four listener kinds, each with an add and remove pair: playlist change, playlist
 * load, history and basic info. The last three also carry an onException path with a JobError. It
 * extends IVideoCreator, and InteractVideoCreator reads its getSourceType when building videos.
 */
package com.norlelor.video.app.player.framework;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface IVideoProvider extends IVideoCreator {
    void startLoad();

    void reset();

    void stopLoad();

    void startLoadPlaylist();

    boolean isPlaylistReady();

    boolean isPlaylistEmpty();

    int getPlaylistSize();

    List<IVideo> getPlaylist();

    /**
     * Overload filtered to one VideoSource, the same type that onPlaylistReady reports.
     */
    List<IVideo> getPlaylist(VideoSource source);

    void addPlaylist(List<Album> albums);

    void setPlaylist(List<Album> albums);

    void setVideoPlaylist(List<IVideo> videos);

    void addVideoPlaylist(List<IVideo> videos);

    /**
     * removeSubVideos and removeVideos take a start and end index pair and report success as a
     * boolean; removeVideo takes a single index.
     */
    boolean removeSubVideos(int start, int end);

    IVideo getCurrent();

    IVideo getPrevious();

    IVideo getNext();

    boolean hasNext();

    boolean hasPrevious();

    IVideoSwitchInfo moveToPrevious();

    IVideoSwitchInfo moveToNext();

    boolean nextIsStopPlayNode();

    void addVideo(int index, IVideo video);

    boolean removeVideo(int index);

    boolean removeVideos(int start, int end);

    IVideoSwitchInfo switchPlaylist(PlayParams playParams);

    IVideoSwitchInfo switchVideo(IVideo video);

    IVideoSwitchInfo switchInsert(IVideo video);

    SourceType getSourceType();

    void addPlaylistChangedListener(PlaylistChangedListener listener);

    void removePlaylistChangedListener(PlaylistChangedListener listener);

    void addPlaylistLoadListener(PlaylistLoadListener listener);

    void removePlaylistLoadListener(PlaylistLoadListener listener);

    void addHistoryInfoListener(HistoryInfoListener listener);

    void removeHistoryInfoListener(HistoryInfoListener listener);

    void addBasicInfoListener(BasicInfoListener listener);

    void removeBasicInfoListener(BasicInfoListener listener);

    IVideo getVideoInPlaylist(IVideo video);

    List<IVideo> getSubVideos(IVideo video);

    IVideo getSourceVideo();

    IVideo getParentVideo(IVideo video);

    void release();

    void addNextPlaylist(List<Album> albums);

    /**
     * The two int constants are the reason values onPlaylistReset receives; as interface fields
     * they are implicitly static and final.
     */
    public interface PlaylistChangedListener {
        int RESET_REASON_USER_RIGHT_CHANGED = 1;
        int RESET_REASON_PLAY_RESET_PLAYLIST = 2;

        void onPlaylistReset(int reason);

        void onPlaylistChanged();
    }

    /**
     * onPlaylistReady names the VideoSource and IPlaylist that became ready; onAllPlaylistReady
     * carries only the video.
     */
    public interface PlaylistLoadListener {
        void onPlaylistReady(IVideo video, VideoSource source, IPlaylist playlist);

        void onAllPlaylistReady(IVideo video);

        void onException(IVideo video, JobError error);
    }

    public interface HistoryInfoListener {
        void onHistoryReady(IVideo video);

        void onException(IVideo video, JobError error);
    }

    public interface BasicInfoListener {
        void onBasicInfoReady(IVideo video);

        void onException(IVideo video, JobError error);
    }
}
