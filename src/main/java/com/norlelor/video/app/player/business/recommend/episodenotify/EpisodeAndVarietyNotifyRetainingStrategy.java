/*
 * Decides whether to show the recommendation panel when the user leaves fullscreen during an
 * episode or variety video, and hands it to the RecommendDispatcher with type 12. The constructor
 * subscribes to the overlay's player-state, video-change, notify and view-mode events and to the
 * AI recommendation data model, and release undoes each of those subscriptions. The listeners fill
 * shared state that isCanNotify reads: the latest recommendation data, the first-started video and
 * a one-shot notified flag. A video change clears the video and the flag, so the panel is
 * dispatched at most once between resets.
 */
package com.norlelor.video.app.player.business.recommend.episodenotify;

import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.recommend.AIRecommendUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * @des 电视剧，综艺出界面的保留策略
 */
public class EpisodeAndVarietyNotifyRetainingStrategy implements NotifyStrategy {
    protected String logTag = "player/recommend/EpisodeAndVarietyNotifyRetainingStrategy";
    private OverlayContext overlayContext;
    private RecommendDispatcher dispatcher;
    /**
     * Percent threshold taken from the channel of the video that is current at construction. reset
     * does not recompute it, so later videos keep this value, and zero or less disables notifying
     * entirely.
     */
    private int playPercent;
    /**
     * Set by notifyRecommend and cleared only by reset, so the two fullscreen-exit paths together
     * dispatch once until the next reset.
     */
    private boolean hasNotify;
    /**
     * Latest data from the data model. reset leaves it in place, and notifyRecommend writes
     * mOptype into this same object before each dispatch.
     */
    private AIRecommendData recommendData;
    /**
     * Recorded on a video's first ON_STARTED and cleared by reset; while it is null, isCanNotify
     * refuses.
     */
    private IVideo video;

    /**
     * AI推荐数据回调监听
     */
    private final AIRecommendDataListener recommendDataListener = new AIRecommendDataListener() {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean isAutoAIRecommendPlay) {

        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            LogUtils.i(logTag, "acceptData() recomVideoData:", recomVideoData);
            // The data is only stored here: its arrival never dispatches by itself, which happens
            // only on the fullscreen-exit paths.
            recommendData = recomVideoData;
        }
    };

    /**
     * 播放状态回调接收，首次开播时记录当前视频
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handlePlayerState(event);
        }

        public void handlePlayerState(OnPlayerStateEvent event) {
            // Later starts of the same video, where isFirstStart is false, leave the recorded
            // video unchanged.
            if (event.getState() == OnPlayState.ON_STARTED && event.isFirstStart()) {
                video = event.getVideo();
            }
        }
    };

    /**
     * 切换到下一个视频回调接收
     */
    EventReceiver<OnVideoChangedEvent> videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            handleVideoChanged(event);
        }

        public void handleVideoChanged(OnVideoChangedEvent event) {
            LogUtils.i(logTag, "onReceive OnVideoChangedEvent");
            // Clearing the video means isCanNotify stays false until the new video's first start
            // records it again.
            reset();
        }
    };

    /**
     * 退出全屏回调接收
     */
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            handleViewModeChange(event);
        }

        public void handleViewModeChange(OnViewModeChangeEvent event) {
            LogUtils.d(logTag, "OnViewModeChangeEvent from=", event.getFrom(), ",to = ", event.getTo());

            // Only a move from fullscreen to a mode other than fullscreen or inner window counts;
            // fullscreen to inner window never dispatches. isCanNotify comes last, so the cheap
            // mode checks short-circuit it.
            if (event.getFrom() == GalaPlayerViewMode.FULLSCREEN
                    && event.getTo() != GalaPlayerViewMode.FULLSCREEN
                    && event.getTo() != GalaPlayerViewMode.INNER_WINDOW
                    && isCanNotify()
            ) {
                notifyRecommend(12, recommendData);
            }
        }
    };

    private OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int what, Object value) {
            // Event 23, which the log names as leaving fullscreen when window play is not
            // supported, is a second route to the same dispatch as the view-mode receiver. Both
            // routes share hasNotify, so only the first one to pass dispatches.
            if (what == 23) {
                LogUtils.i(logTag, "onPlayerNotifyEvent() EVENT_EXIT_FULLSCREEN_WHEN_NOT_SUPPORT_WINDOW_PLAY");
                if (isCanNotify()) {
                    notifyRecommend(12, recommendData);
                }
            }
        }
    };

    public EpisodeAndVarietyNotifyRetainingStrategy(OverlayContext overlayContext, RecommendDispatcher dispatcher) {
        this.overlayContext = overlayContext;
        this.dispatcher = dispatcher;
        this.overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        this.overlayContext.registerReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
        AIRecommendDataModel dataModel = this.overlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.registerAIRecommendDataListener(recommendDataListener);
        }
        this.overlayContext.registerOnNotifyPlayerListener(playerNotifyListener);
        this.overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        playPercent = AIRecommendUtils.getRecommendGrassExitValue(this.overlayContext.getVideoProvider().getCurrent().getChannelId());
    }

    @Override
    public void release() {
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.unregisterReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
        AIRecommendDataModel dataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.unregisterAIRecommendDataListener(recommendDataListener);
        }
        overlayContext.unregisterOnNotifyPlayerListener(playerNotifyListener);
        overlayContext.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
    }

    @Override
    public void reset() {
        video = null;
        hasNotify = false;
    }

    protected boolean isCanNotify() {
        LogUtils.d(logTag, "isCanNotify() mHasNotify = ", hasNotify,
                " mAIRecommendData = ", recommendData, " mVideo = ", video,
                " notOnline = ", DataUtils.isNotOnlineVideo(video));

        // Cheap state checks run first, and the null check on video must come before the later
        // calls on it.
        if (hasNotify
                || recommendData == null
                || video == null
                || DataUtils.isNotOnlineVideo(video)) {
            LogUtils.d(logTag, "isCanNotify() false");
            return false;
        }

        if (overlayContext.getPlayerManager().isAdPlayingOrPausing()) {
            LogUtils.d(logTag, "isCanNotify() return false because adPlaying");
            return false;
        }

        int mConfigPlayPerscent = playPercent;
        if (mConfigPlayPerscent <= 0) {
            LogUtils.d(logTag, "isCanNotify() mConfigPlayPerscent = ", mConfigPlayPerscent);
            return false;
        }

        // 预告和片花也要走推荐流程
        boolean canNotify = false;
        // Previews, forecasts and prevues skip the progress threshold entirely; any other video
        // needs isLastHaveRightsFeature to be true before progress is measured.
        if (video.isPreview() || video.getVideoSource() == VideoSource.FORECAST || AlbumUtils2.isPrevue(video.getAlbum())) {
            canNotify = true;
        } else if (AIRecommendUtils.isLastHaveRightsFeature(overlayContext)) {
            long duration = overlayContext.getPlayerManager().getDuration();
            if (duration > 0) {
                // Integer percent must strictly exceed the threshold: position 3,000,000 ms of
                // 5,000,000 gives 60, which passes for a threshold of 50 but not for 60. A
                // duration of zero or less leaves canNotify false, so there is never a division by
                // zero.
                canNotify = (overlayContext.getPlayerManager().getCurrentPosition() * 100 / duration) > mConfigPlayPerscent;
            }
        }

        LogUtils.d(logTag, "isCanNotify()", canNotify);
        return canNotify;
    }

    private void notifyRecommend(int type, AIRecommendData recommendData) {
        // The flag is set before dispatching, which blocks the other fullscreen-exit route from a
        // second dispatch.
        this.hasNotify = true;
        recommendData.mOptype = getOpType();
        dispatcher.dispatch(type, recommendData);
    }

    private String getOpType() {
        // video is non-null here because both callers reach this only after isCanNotify has
        // passed. Preview and forecast are tested first, so a video that is both a preview and a
        // prevue gets vip_pre, matching the first branch in isCanNotify.
        if (video.isPreview() || video.getVideoSource() == VideoSource.FORECAST) {
            return "vip_pre";
        } else if (AlbumUtils2.isPrevue(video.getAlbum())) {
            return "prevue";
        } else {
            return "feature_film";
        }
    }

}
