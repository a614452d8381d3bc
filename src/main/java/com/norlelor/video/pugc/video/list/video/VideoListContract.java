package com.norlelor.video.pugc.video.list.video;

import com.norlelor.video.lib.share.pugc.model.PUGCModel;

import java.util.List;

/**
 * The PUGC video page's list of videos beside the player (PUGCVideoListView) and what it tells
 * the page.
 */
public interface VideoListContract {
    interface VideoListView {
        void bindPresenter(VideoListPresenter presenter);

        void setVideoList(List<PUGCModel> videoList);

        void appendVideoList(List<PUGCModel> videoList);

        int getFocusPosition();

        /** The first and last position shown. */
        int[] getShowItemPositions();

        boolean hasFocus();

        /** The last load brought nothing: the list asks for no more. */
        void onNoMoreVideos();

        void setPlayingVideoIndex(int index);

        void updateItemImage();
    }

    /** The list as the page's view provider hands it out. */
    interface VideoView extends VideoListView {
    }

    interface VideoListPresenter {
        /** Plays the video at position, in the window or full screen. */
        void playVideoAt(int position, boolean isFullScreen);

        /** The focus came near the end of the list. */
        void onLoadMoreData();

        void onVideoListScrollStop(int pos);

        void onVideoListFocusChanged(int focusPos, boolean hasFocus);
    }
}
