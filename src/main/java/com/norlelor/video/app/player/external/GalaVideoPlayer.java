/*
 * Turns a page's calls on its player into calls on the player framework. Playback commands go to
 * the framework's player manager, looked up on every call. Playlist edits go to the video
 * provider, error handling to the presenter, and screen modes to the view mode manager. A listener
 * registered on its own state dispatcher keeps the completed flag. Most state queries and
 * notifyPlayerEvent check PlayerTask's isReleased and answer false, 0 or nothing afterwards, while
 * commands such as start, pause, sleep and setVolume do not check. Until setPresenter is called,
 * getError returns null, clearError and onErrorClicked do nothing, and keys skip the presenter.
 */
package com.norlelor.video.app.player.external;

import android.content.Context;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.external.generator.KeyEventDispatcher;
import com.norlelor.video.app.player.external.generator.PlayerActivationListener;
import com.norlelor.video.app.player.external.generator.PlayerEventDispatcher;
import com.norlelor.video.app.player.external.generator.PlayerStateDispatcher;
import com.norlelor.video.app.player.external.generator.PlayerTask;
import com.norlelor.video.app.player.framework.GalaPlayerViewModeUtil;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.PlayerFramework;
import com.norlelor.video.app.player.framework.ViewModeManager;
import com.norlelor.video.app.player.presenter.AbsPresenter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.VideoEventListener;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.KeyEventCallback;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.OnReleaseListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.app.player.lifecycle.ActivityLifecycleManagerAdapter;

import java.util.List;

/**
 * The player a page holds (IGalaVideoPlayer), built by GalaVideoPlayerGenerator: commands go to the
 * framework's player manager, the video provider and the presenter; state changes go out through the
 * state dispatcher (the page's OnPlayerStateChangedListeners), video events through the event
 * dispatcher, keys first to the page's key callbacks, then to the presenter, then to the overlays
 * (through the framework's overlay context).
 */
public class GalaVideoPlayer extends PlayerTask implements IGalaVideoPlayer {
    /**
     * The identity hash in the tag tells apart the logs of several players alive at once.
     */
    private final String tag = "Player/GalaVideoPlayer@" + Integer.toHexString(hashCode());
    private final PlayerFramework framework;
    private final ViewModeManager viewModeManager;
    private final View playerView;
    private final IVideoOverlay videoOverlay;
    private final SourceType sourceType;
    private final PlayerActivationListener activationListener;
    private final ExitFullScreenListener exitFullScreenListener;
    private final PlayerStateDispatcher stateDispatcher = new PlayerStateDispatcher();
    private final PlayerEventDispatcher eventDispatcher = new PlayerEventDispatcher();
    private final KeyEventDispatcher keyEventDispatcher = new KeyEventDispatcher();
    private AbsPresenter presenter;
    private OnPlayerStateChangedListener stateChangedListener;
    private OnReleaseListener releaseListener;
    private IActivityLifecycleManager activityLifecycleManager;
    /**
     * Volatile, so a value written from the state callbacks is visible to isCompleted on whatever
     * thread reads it.
     */
    private volatile boolean completed;

    public GalaVideoPlayer(PlayerFramework framework, ViewModeManager viewModeManager, View playerView, IVideoOverlay videoOverlay,
                           SourceType sourceType, PlayerActivationListener activationListener, ExitFullScreenListener exitFullScreenListener) {
        this.framework = framework;
        this.viewModeManager = viewModeManager;
        this.playerView = playerView;
        this.videoOverlay = videoOverlay;
        this.sourceType = sourceType;
        this.activationListener = activationListener;
        this.exitFullScreenListener = exitFullScreenListener;
        // This is the dispatcher's first listener, so it hears each state before the listeners
        // that pages add later.
        stateDispatcher.addListener(new OnPlayerStateChangedListener() {
            @Override
            public void onVideoStarted(IVideo video) {
                // A new start clears the flag, so a replayed or next video counts as not
                // completed.
                completed = false;
            }

            @Override
            public void onVideoCompleted(IVideo video) {
                completed = true;
            }

            // Finishing the whole playback also counts as completed, not just the end of one
            // video.
            @Override
            public void onPlaybackFinished() {
                completed = true;
            }
        });
    }

    /**
     * Not kept in a field: each call asks the framework for its current manager.
     */
    private IPlayerManager manager() {
        return framework.getPlayerManager();
    }

    public void setPresenter(AbsPresenter presenter) {
        this.presenter = presenter;
    }

    public PlayerEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public PlayerStateDispatcher getStateDispatcher() {
        return stateDispatcher;
    }

    /**
     * The page's own state listener. PlayerEventHandler tells it each state directly (and the state
     * dispatcher's listeners after it), so it is not one of the dispatcher's listeners; it hears
     * the release from here.
     */
    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setOnReleaseListener(OnReleaseListener listener) {
        this.releaseListener = listener;
    }

    /**
     * Null until a presenter is set, and null whenever the presenter holds no error.
     */
    public ISdkError getError() {
        return presenter != null ? presenter.getSdkError() : null;
    }

    @Override
    public void setVolume(int volume) {
        manager().setVolume(volume);
    }

    @Override
    public int getVolume() {
        return manager().getVolume();
    }

    @Override
    public void changeScreenMode(ScreenMode screenMode) {
        viewModeManager.changeViewMode(GalaPlayerViewModeUtil.getViewMode(screenMode));
    }

    @Override
    public void changeScreenMode(ScreenMode screenMode, ViewGroup.LayoutParams layoutParams, WindowZoomRatio zoomRatio) {
        Context context = playerView.getContext().getApplicationContext();
        // Without a zoom ratio, the view mode manager's current ratio stays. Otherwise the ratio
        // is worked out from the new layout params with the application context.
        float ratio = zoomRatio == null ? viewModeManager.getZoomRatio() : zoomRatio.getResultRatio(context, layoutParams);
        viewModeManager.changeViewMode(GalaPlayerViewModeUtil.getViewMode(screenMode), layoutParams, ratio);
    }

    @Override
    public IVideoOverlay getVideoOverlay() {
        return videoOverlay;
    }

    @Override
    public SurfaceView getSurfaceView() {
        View view = videoOverlay.getVideoSurfaceView();
        // Null when the overlay's video view is some other kind of view, so callers must check
        // before using it.
        return view instanceof SurfaceView ? (SurfaceView) view : null;
    }

    @Override
    public ScreenMode getScreenMode() {
        return viewModeManager.getScreenMode();
    }

    @Override
    public void setDelayStartRendering(boolean delay) {
        manager().setVideoPreRendering(delay);
    }

    @Override
    public void addVideo(int index, IVideo video) {
        framework.getVideoProvider().addVideo(index, video);
    }

    @Override
    public void removeVideo(int index) {
        framework.getVideoProvider().removeVideo(index);
    }

    @Override
    public void removeSubVideos(int fromIndex, int toIndex) {
        framework.getVideoProvider().removeSubVideos(fromIndex, toIndex);
    }

    @Override
    public void removeVideos(int fromIndex, int toIndex) {
        framework.getVideoProvider().removeVideos(fromIndex, toIndex);
    }

    @Override
    public void switchVideo(IVideo video) {
        manager().switchVideo(video);
    }

    @Override
    public void switchPlaylist(PlayParams playParams) {
        manager().switchPlayList(playParams);
    }

    @Override
    public void setPlaylist(List<Album> playlist) {
        framework.getVideoProvider().setPlaylist(playlist);
    }

    @Override
    public void addPlaylist(List<Album> playlist) {
        framework.getVideoProvider().addPlaylist(playlist);
    }

    @Override
    public void setNextPlaylist(List<Album> playlist) {
        // The page's "next" playlist is appended through the provider's addNextPlaylist.
        framework.getVideoProvider().addNextPlaylist(playlist);
    }

    @Override
    public void addVideoPlaylist(List<IVideo> videos) {
        framework.getVideoProvider().addVideoPlaylist(videos);
    }

    @Override
    public void setIgnoreWindowChange(boolean ignore) {
        // Only logged; the flag changes nothing in this player.
        LogUtils.d(tag, "setIgnoreWindowChange ", ignore);
    }

    @Override
    public void start() {
        manager().start();
    }

    @Override
    public void pause() {
        manager().pause();
    }

    @Override
    public void replay() {
        manager().replay();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // After release the key is not consumed, so the page handles it itself.
        if (isReleased()) {
            return false;
        }
        // The first handler that returns true ends the chain. For example, a page callback that
        // takes Back keeps it from the presenter and the overlays.
        if (keyEventDispatcher.onKeyEvent(this, event)) {
            return true;
        }
        if (presenter != null && presenter.dispatchKeyEvent(event)) {
            return true;
        }
        // Whatever the framework's overlays answer is the final result.
        return framework.dispatchKeyEvent(event);
    }

    @Override
    public void addKeyEventCallback(KeyEventCallback callback) {
        keyEventDispatcher.addListener(callback);
    }

    @Override
    public void removeKeyEventCallback(KeyEventCallback callback) {
        keyEventDispatcher.removeListener(callback);
    }

    @Override
    public void addOnInfoListener(VideoEventListener listener) {
        eventDispatcher.addListener(listener);
    }

    @Override
    public void removeOnInfoListener(VideoEventListener listener) {
        eventDispatcher.removeListener(listener);
    }

    @Override
    public void addOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        stateDispatcher.addListener(listener);
    }

    @Override
    public void removeOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        stateDispatcher.removeListener(listener);
    }

    @Override
    public String getPlayerType() {
        return manager().getPlayerType();
    }

    @Override
    public IVideo getVideo() {
        return manager().getVideo();
    }

    @Override
    public void notifyUserRightsChanged() {
        PlayerManagerHolder.getInstance().notifyUserRightChanged();
    }

    @Override
    public void onErrorClicked() {
        if (presenter != null) {
            presenter.onErrorClicked();
        }
    }

    @Override
    public IActivityLifecycleManager getActivityLifecycleManager() {
        // Built on first use and reused afterwards. The adapter is tied to this player and to the
        // player view's context.
        if (activityLifecycleManager == null) {
            activityLifecycleManager = new ActivityLifecycleManagerAdapter(playerView.getContext()).setCurrentPlayer(this);
        }
        return activityLifecycleManager;
    }

    @Override
    public boolean isPlaying() {
        // After release these return false without touching the manager.
        return !isReleased() && manager().isPlaying();
    }

    @Override
    public boolean isPaused() {
        return !isReleased() && manager().isPaused();
    }

    @Override
    public boolean isCompleted() {
        // Not guarded by release: after release it keeps the last value the listener set.
        return completed;
    }

    @Override
    public void notifyPlayerEvent(int event, Object arg) {
        if (!isReleased()) {
            // Events sent after release are dropped.
            framework.notifyPlayerEvent(event, arg);
        }
    }

    @Override
    public boolean isSleeping() {
        return !isReleased() && manager().isSleeping();
    }

    @Override
    public void sleep() {
        manager().sleep();
    }

    @Override
    public void wakeUp() {
        manager().wakeup();
    }

    @Override
    public int getCurrentPosition() {
        // The manager's position is narrowed to int, and it is 0 once released. getDuration
        // follows the same rule.
        return isReleased() ? 0 : (int) manager().getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return isReleased() ? 0 : (int) manager().getDuration();
    }

    @Override
    public boolean isHcdnOn() {
        return manager().isHcdnOn();
    }

    @Override
    public void setVideoStopMode(int mode) {
        manager().setVideoStopMode(mode);
    }

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public int getDefinition() {
        ILevelBitStream bitStream = manager().getCurrentLevelBitStream();
        // 0 when the manager has no current bit stream.
        return bitStream != null ? bitStream.getDefinition() : 0;
    }

    @Override
    public List<ILevelBitStream> getFilterBitStreamList() {
        return manager().getLevelBitStreamList();
    }

    @Override
    public void stop() {
        // Stops with the reason "user", which the manager receives as the cause of the stop.
        manager().stop("user");
    }

    @Override
    public void clearError() {
        if (presenter != null) {
            presenter.clearError();
        }
    }

    /** PlayerTask's release (once): the player's lifecycle callbacks hear it detached. */
    @Override
    protected void doRelease() {
        LogUtils.i(tag, "release");
        // The release listener hears first, while the presenter and framework are still alive.
        if (releaseListener != null) {
            releaseListener.onRelease();
        }
        if (presenter != null) {
            presenter.release();
        }
        // The framework is released after the presenter and before any state listener hears
        // onRelease.
        framework.release();
        if (stateChangedListener != null) {
            // The page's own listener is not one of the dispatcher's listeners, so it is told
            // here, before the dispatcher's listeners.
            stateChangedListener.onRelease();
        }
        stateDispatcher.onRelease();
        if (activationListener != null) {
            // The activation listener is told only after the framework and all state listeners
            // have been released.
            activationListener.onActivate();
        }
        // The player view is taken out of its parent only if it is still attached to a ViewGroup.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        // The dispatchers are cleared last, after their listeners heard the release. From then on,
        // keys and events reach none of the earlier listeners.
        stateDispatcher.clear();
        eventDispatcher.clear();
        keyEventDispatcher.clear();
    }
}
