/*
 * The full contract for the main video player. It covers volume and screen mode, edits to the
 * video list and playlist, and start, pause, replay and stop. It also covers key handling through
 * registered callbacks, info and state listeners, sleep and wake, and state queries. Key events go
 * to handleKeyEvent, and the KeyEventCallback objects added here receive the player with each
 * event. It is IReleasable and an IPlayer, and it restates isReleased and release from those
 * contracts.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.VideoEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface IGalaVideoPlayer extends IReleasable, IPlayer {
    void setVolume(int volume);

    int getVolume();

    void changeScreenMode(ScreenMode screenMode);

    /**
     * Overload that also takes layout params and a WindowZoomRatio, the same zoom type the
     * builder's withWindowZoomRatio sets.
     */
    void changeScreenMode(ScreenMode screenMode, ViewGroup.LayoutParams layoutParams, WindowZoomRatio zoomRatio);

    /**
     * Deprecated, while getSurfaceView and getPlayerView remain as non-deprecated ways to reach
     * the player's views.
     */
    @Deprecated
    IVideoOverlay getVideoOverlay();

    SurfaceView getSurfaceView();

    ScreenMode getScreenMode();

    void setDelayStartRendering(boolean delay);

    void addVideo(int index, IVideo video);

    void removeVideo(int index);

    /**
     * Both this and removeVideos take an index pair; the interface does not say whether toIndex is
     * inclusive.
     */
    void removeSubVideos(int fromIndex, int toIndex);

    void removeVideos(int fromIndex, int toIndex);

    void switchVideo(IVideo video);

    /**
     * Takes a PlayParams for the whole switch, while the list setters below take plain Album or
     * IVideo lists.
     */
    void switchPlaylist(PlayParams playParams);

    void setPlaylist(List<Album> playlist);

    void addPlaylist(List<Album> playlist);

    void setNextPlaylist(List<Album> playlist);

    void addVideoPlaylist(List<IVideo> videos);

    void setIgnoreWindowChange(boolean ignore);

    void start();

    void pause();

    void replay();

    /**
     * Returns a boolean for the given key event; KeyEventCallback.onKeyEvent returns a boolean in
     * the same way.
     */
    boolean handleKeyEvent(KeyEvent event);

    void addKeyEventCallback(KeyEventCallback callback);

    void removeKeyEventCallback(KeyEventCallback callback);

    void addOnInfoListener(VideoEventListener listener);

    void removeOnInfoListener(VideoEventListener listener);

    void addOnPlayerStateChangedListener(OnPlayerStateChangedListener listener);

    void removeOnPlayerStateChangedListener(OnPlayerStateChangedListener listener);

    String getPlayerType();

    IVideo getVideo();

    void notifyUserRightsChanged();

    void onErrorClicked();

    IActivityLifecycleManager getActivityLifecycleManager();

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();

    @Override
    boolean isReleased();

    void notifyPlayerEvent(int event, Object arg);

    /**
     * isSleeping, sleep and wakeUp form one pair of transitions, matching the onSleeped and
     * onWakeUped callbacks in OnPlayerStateChangedListener.
     */
    boolean isSleeping();

    void sleep();

    void wakeUp();

    /**
     * Position and duration are int here, as in IAdPlayer.
     */
    int getCurrentPosition();

    int getDuration();

    boolean isHcdnOn();

    void setVideoStopMode(int mode);

    SourceType getSourceType();

    View getPlayerView();

    int getDefinition();

    List<ILevelBitStream> getFilterBitStreamList();

    void stop();

    void clearError();

    @Override
    void release();
}
