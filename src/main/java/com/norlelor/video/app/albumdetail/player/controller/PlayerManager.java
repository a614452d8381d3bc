/*
 * Playback controller contract that extends PlayerContext, so a manager also answers key, view,
 * panel and current-video queries. On top of those it adds playback commands (start, play, resume,
 * restart, pause, stop, prepare next, release), configuration setters for screen mode, lock, mute,
 * options and video bounds, and state queries that report playback position, play state and the
 * underlying IGalaVideoPlayer.
 */
package com.norlelor.video.app.albumdetail.player.controller;

import android.graphics.Rect;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.player.core.PlayerContext;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface PlayerManager extends PlayerContext {

    /**
     * Takes the first play parameters together with a video qid to begin with.
     */
    void startPlayback(PlayParams initialParams, String initialVideoTvQid);

    void playVideo(IVideo video, boolean fromPlayer);

    void resumePlayback();

    /** Plays the current video again from the start of its flow (type 1: after its rights changed). */
    void restartPlay(int type);

    void pausePlayback();

    void switchScreenMode(ScreenMode screenMode);
    void stopPlayback();

    void prepareNext();

    void releasePlayer();

    void setScreenMode(ScreenMode screenMode);

    void setLocked(boolean locked);

    void setMuted(boolean muted);

    /**
     * Combines the auto-play switch with the qid of the video to play.
     */
    void setPlaybackOption(boolean autoPlay, String videoTvQid);

    void setVideoBounds(Rect videoBounds);

    void enterFullScreen();

    void exitFullScreen();

    void hideOverlay();
    boolean isPlayingAlbum(Album album);


    void togglePlayback();
    int getPlayerState();
    /**
     * Display and current screen mode are separate queries, so they need not return the same mode.
     */
    ScreenMode getDisplayScreenMode();
    ScreenMode getCurrentScreenMode();
    long getPlaybackPosition();
    boolean isPlaying();
    boolean isPaused();
    boolean isReleased();
    IGalaVideoPlayer getGalaPlayer();

}
