/*
 * Decides whether the end of playback in fullscreen should jump to a recommendation page instead
 * of the default next-video handling. Event receivers, a recommend-data listener and a player hook
 * update shared flags (jump enabled, single-movie loop, overlay shown) and keep the latest
 * recommend data. Each flag change re-runs updateNextVideo, which installs this class's completion
 * callback only when jumping applies and clears it otherwise. On completion, dealPlaybackEnd
 * either hands the stored data to the jump handler or resets. A video change resets the state and
 * restores the profile's skip head-and-tail setting.
 */
package com.norlelor.video.app.player.business.recommend.strategy.jump;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OnPlayCompletedCallback;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnSingleMovieLoopChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 通知跳转策略
 */
public class NotifyJumpContinuousPlayStrategy{
    private final String TAG = "player/Recommend/NotifyJumpContinuousPlayStrategy";
    private JumpRecommendHandler jumpRecommendPlayer;
    private IPlayerManager playerManager;
    private OverlayContext overlayContext;
    /**
     * Set by the data model's notification and cleared by reset. It is one of the three conditions
     * checked in disablePlayNext.
     */
    private boolean jumpRecommendEnabled;
    /**
     * Seeded from the player manager at construction and kept current by singleMovieLoopReceiver.
     * While it is true, disablePlayNext returns false, so updateNextVideo never installs the
     * completion callback.
     */
    private boolean isSingleLoop;
    /**
     * Latest data delivered through acceptData. It is read only when playback completes, and reset
     * leaves it untouched.
     */
    private AIRecommendData recomVideoData;
    /**
     * Toggled by player notify events and cleared by reset. While it is true, a completed playback
     * neither jumps nor resets.
     */
    private boolean isRecommendOverlayShown = false;


    public NotifyJumpContinuousPlayStrategy(OverlayContext overlayContext, JumpRecommendHandler jumpRecommendPlayer) {
        AppMethodBeat.i(73896);
        this.overlayContext = overlayContext;
        this.jumpRecommendPlayer = jumpRecommendPlayer;
        playerManager = overlayContext.getPlayerManager();
        // The loop state must be known up front, because every receiver registered below re-runs
        // updateNextVideo, which reads it.
        isSingleLoop = overlayContext.getPlayerManager().isSingleMovieLoop();
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.registerReceiver(OnSingleMovieLoopChangedEvent.class, singleMovieLoopReceiver);
        overlayContext.addPlayerHooks(playerHooks);
        overlayContext.registerOnNotifyPlayerListener(notifyEventListener);
        AIRecommendDataModel aiRecommendDataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (aiRecommendDataModel != null) {
            aiRecommendDataModel.registerAIRecommendDataListener(aIRecommendDataListener);
        }
        AppMethodBeat.o(73896);
    }

    /**
     * A view-mode change can enter or leave fullscreen, and that flips the decision made by
     * disablePlayNext.
     */
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            AppMethodBeat.i(83008);
            LogUtils.d(TAG, "OnViewModeChangeEvent event=" , event);
            updateNextVideo();
            AppMethodBeat.o(83008);
        }
    };

    private final EventReceiver<OnSingleMovieLoopChangedEvent> singleMovieLoopReceiver = new EventReceiver<OnSingleMovieLoopChangedEvent>() {
        @Override
        public void onReceive(OnSingleMovieLoopChangedEvent event) {
            AppMethodBeat.i(83104);
            LogUtils.d(TAG, "OnSingleMovieLoopChangedEvent event=" , event);
            // Store the new loop state before re-evaluating, because disablePlayNext reads this
            // field.
            isSingleLoop = event.isSingleLoop();
            updateNextVideo();
            AppMethodBeat.o(83104);
        }
    };


    private final AIRecommendDataListener aIRecommendDataListener = new AIRecommendDataListener() {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean isJumpRecommendPage) {
            AppMethodBeat.i(75589);
            LogUtils.i(TAG, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:" , isJumpRecommendPage);
            jumpRecommendEnabled = isJumpRecommendPage;
            // While jumping is allowed, head and tail skipping is turned off. afterChangeVideo
            // restores the profile's setting when the next video starts.
            if (isJumpRecommendPage) {
                playerManager.setSkipHeadAndTail(false);
            }
            updateNextVideo();
            AppMethodBeat.o(75589);
        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            AppMethodBeat.i(75591);
            LogUtils.i(TAG, "acceptData() recomVideoData:" , recomVideoData);
            // Only stored here; it is consumed later by dealPlaybackEnd.
            NotifyJumpContinuousPlayStrategy.this.recomVideoData = recomVideoData;
            AppMethodBeat.o(75591);
        }
    };

    /**
     * Installed on the player manager by updateNextVideo only while disablePlayNext holds.
     */
    private final OnPlayCompletedCallback playCompletedCallback = new OnPlayCompletedCallback() {
        @Override
        public void onPlayCompleted(IVideo mCurrentVideo) {
            AppMethodBeat.i(83995);
            dealPlaybackEnd();
            AppMethodBeat.o(83995);
        }
    };

    private void dealPlaybackEnd() {
        AppMethodBeat.i(73901);
        LogUtils.d(TAG, "dealPlaybackEnd mIsRecommendOverlayShown=", isRecommendOverlayShown);
        // While the recommend overlay is showing, completion is left alone, so the overlay is not
        // replaced by a jump or cleared by a reset.
        if (isRecommendOverlayShown) {
            AppMethodBeat.o(73901);
            return;
        }
        // The view mode is checked again at completion time. If it is not fullscreen, or there is
        // no handler or no data, reset clears the flags and removes the completion callback.
        if (overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN && jumpRecommendPlayer != null && recomVideoData != null) {
            jumpRecommendPlayer.onJumpRecommend(recomVideoData);
        } else {
            reset();
        }
        AppMethodBeat.o(73901);
    }

    private final PlayerHooks playerHooks = new PlayerHooks() {
        @Override
        public void afterChangeVideo(IVideo video) {
            AppMethodBeat.i(35246);
            LogUtils.d(TAG, "afterChangeVideo video=", video);
            // Each new video starts with jumping disabled and no completion callback, until a
            // fresh notification enables it again.
            reset();
            playerManager.setSkipHeadAndTail(overlayContext.getConfigProvider().getPlayerProfile().isSkipHeadAndTail());
            AppMethodBeat.o(35246);
        }
    };


    /**
     * Records the recommend overlay's visibility for dealPlaybackEnd.
     */
    private OnPlayerNotifyEventListener notifyEventListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int event, Object value) {
            AppMethodBeat.i(84915);
            LogUtils.d(TAG, "onPlayerNotifyEvent event = ", event);
            // 34：推荐浮层显示，35：推荐浮层退出
            if (event == 34) {
                isRecommendOverlayShown = true;
            } else if (event == 35) {
                isRecommendOverlayShown = false;
            }
            AppMethodBeat.o(84915);
        }
    };

    /**
     * Unregisters the two event receivers, the player hooks and the data listener that the
     * constructor added.
     */
    public void release() {
        AppMethodBeat.i(73899);
        overlayContext.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.unregisterReceiver(OnSingleMovieLoopChangedEvent.class, singleMovieLoopReceiver);
        overlayContext.removePlayerHooks(playerHooks);
        AIRecommendDataModel aiRecommendDataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (aiRecommendDataModel != null) {
            aiRecommendDataModel.unregisterAIRecommendDataListener(aIRecommendDataListener);
        }
        AppMethodBeat.o(73899);
    }

    public void reset() {
        AppMethodBeat.i(73903);
        LogUtils.d(TAG,"reset");
        jumpRecommendEnabled = false;
        isRecommendOverlayShown = false;
        // Removing the callback means completion falls back to the path that updateNextVideo logs
        // as "use default".
        overlayContext.getPlayerManager().setPlayCompletedCallback(null);
        AppMethodBeat.o(73903);
    }

    private void updateNextVideo() {
        AppMethodBeat.i(73906);
        // Re-evaluated on every flag change. For example, enabled=true, loop=false and FULLSCREEN
        // installs the callback; a later switch to loop=true removes it.
        if (disablePlayNext()) {
            LogUtils.i(TAG,"updateNextVideo disablePlayNext");
            overlayContext.getPlayerManager().setPlayCompletedCallback(playCompletedCallback);
        } else {
            LogUtils.i(TAG, "updateNextVideo use default");
            overlayContext.getPlayerManager().setPlayCompletedCallback(null);
        }
        AppMethodBeat.o(73906);
    }

    private boolean disablePlayNext() {
        AppMethodBeat.i(73908);
        LogUtils.d(TAG, "disablePlayNext() mJumpRecommendEnabled=" , jumpRecommendEnabled, "; mIsSingleLoop=",isSingleLoop,
                "; viewMode=", overlayContext.getPlayerManager().getViewMode());
        // All three conditions must hold; any view mode other than FULLSCREEN returns false.
        if (jumpRecommendEnabled && !isSingleLoop && overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
            AppMethodBeat.o(73908);
            return true;
        } else {
            AppMethodBeat.o(73908);
            return false;
        }
    }
}
