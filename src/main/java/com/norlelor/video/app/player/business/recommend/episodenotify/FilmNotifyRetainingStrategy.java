/*
 * Sends a feature-film recommendation at most once per video when the user leaves fullscreen after
 * watching past a configured percentage. The class caches the latest AIRecommendData from
 * AIRecommendDataModel and the first-started IVideo from player state events. Two triggers run the
 * isCanNotify3 checks: a view-mode change from fullscreen to anything except the inner window, or
 * notify event 23. If the checks pass, it dispatches with id 12. A video change calls reset, which
 * clears the cached video and the sent flag, so the next video can notify again. The constructor
 * registers every receiver and listener, and release removes them.
 */
package com.norlelor.video.app.player.business.recommend.episodenotify;

import android.text.TextUtils;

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
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 正片播放进度超过阈值后，退出全屏时发送正片推荐通知的策略
 */
public class FilmNotifyRetainingStrategy implements NotifyStrategy {

    private String logTag = "player/recommend/FilmNotifyRetainingStrategy";
    private RecommendDispatcher dispatcher;

    private OverlayContext overlayContext;

    /**
     * Holds the latest model data. Reset does not clear it, so it carries over across video
     * changes.
     */
    private AIRecommendData recommendData;
    private final AIRecommendDataListener dataListener = new AIRecommendDataListener() {

        @Override
        public void acceptData(AIRecommendData data) {
            LogUtils.i(logTag, "acceptData() recomVideoData:", data);
            recommendData = data;
        }

        @Override
        public void notifyCanJumpContinuousPlayPage(boolean isCan) {
        }
    };
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = event -> {
        // Only the first start is stored, so resuming after a pause does not replace the video.
        // Until a start arrives the field is null, which blocks notification.
        if (event.getState() == OnPlayState.ON_STARTED && event.isFirstStart()) {
            currentVideo = event.getVideo();
        }
    };
    private IVideo currentVideo;
    private int minPlayPercent;
    /**
     * Set when a notification is sent and cleared only by reset. This makes the send one-shot per
     * video.
     */
    private boolean notified;

    /**
     * 单片切换
     */
    EventReceiver<OnVideoChangedEvent> videoChangedReceiver = event -> {
        LogUtils.i(logTag, "onReceive OnVideoChangedEvent");
        reset();
    };
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = event -> {
        LogUtils.d(logTag, "OnViewModeChangeEvent from=", event.getFrom(), ",to = ", event.getTo());
        // Leaving fullscreen for the inner window does not count; any other target view mode does.
        if (event.getFrom() == GalaPlayerViewMode.FULLSCREEN
                && event.getTo() != GalaPlayerViewMode.FULLSCREEN
                && event.getTo() != GalaPlayerViewMode.INNER_WINDOW) {
            if (isCanNotify3()) {
                sendFeatureFilm();
            }
        }
    };

    private OnPlayerNotifyEventListener notifyEventListener = (eventId, args) -> {
        // 23: exit fullscreen when window play is not supported
        if (eventId == 23) {
            LogUtils.i(logTag, "onPlayerNotifyEvent() EVENT_EXIT_FULLSCREEN_WHEN_NOT_SUPPORT_WINDOW_PLAY");
            if (isCanNotify3()) {
                sendFeatureFilm();
            }
        }
    };

    public FilmNotifyRetainingStrategy(OverlayContext overlayContext, RecommendDispatcher dispatcher) {
        this.overlayContext = overlayContext;
        this.dispatcher = dispatcher;

        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, videoChangedReceiver);

        AIRecommendDataModel dataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.registerAIRecommendDataListener(dataListener);
        }
        // Read once, at construction. A value of 0 or less makes isCanNotify3 reject every
        // attempt, which disables this strategy.
        minPlayPercent = AIRecommendUtils.getRecommendGrassExitValue(1);

        overlayContext.registerOnNotifyPlayerListener(notifyEventListener);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
    }

    @Override
    public void release() {
        // Removes each receiver and listener the constructor added, so no events reach the
        // strategy after release.
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.unregisterReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
        overlayContext.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.unregisterOnNotifyPlayerListener(notifyEventListener);

        AIRecommendDataModel dataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.unregisterAIRecommendDataListener(dataListener);
        }
    }

    /**
     * 是否可以发送正片推荐通知：未通知过、已有推荐数据、当前为正片且播放进度超过阈值
     */
    private boolean isCanNotify3() {
        if (notified) {
            LogUtils.d(logTag, "isCanNotify() false");
            return false;
        }
        if (recommendData == null) {
            LogUtils.d(logTag, "isCanNotify() false");
            return false;
        }
        if (currentVideo == null || DataUtils.isUnsupportedVideo(currentVideo)) {
            LogUtils.d(logTag, "isCanNotify() false");
            return false;
        }
        // Returns false, without logging, whenever the video's tvId differs from its albumId.
        if (!TextUtils.equals(currentVideo.getTvId(), currentVideo.getAlbumId())) {
            return false;
        }
        if (overlayContext.getPlayerManager().isAdPlayingOrPausing()) {
            LogUtils.d(logTag, "isCanNotify() return false because adPlaying");
            return false;
        }
        if (minPlayPercent <= 0) {
            return false;
        }
        boolean isFeature = currentVideo.getContentTypeV2() == ContentTypeV2.FEATURE_FILM;
        long duration = overlayContext.getPlayerManager().getDuration();
        // This is an integer percent, truncated. For example, position 3000 of duration 6000 gives
        // 50, which passes a threshold of 49 but not 50 because the comparison is strict. A
        // duration of zero or less fails before the division runs.
        boolean isPlayMinPercent = duration > 0
                && (overlayContext.getPlayerManager().getCurrentPosition() * 100L / duration) > minPlayPercent;
        boolean canNotify = isFeature && isPlayMinPercent;
        LogUtils.d(logTag, "isCanNotify()", canNotify, " isFeature:", isFeature, " isPlayMinPercent:", isPlayMinPercent);
        return canNotify;
    }

    private void sendFeatureFilm() {
        // Set first, so any later trigger for the same video is rejected even if dispatch leads to
        // further events.
        notified = true;
        // Writes the op type onto the cached object itself, not a copy, before handing it to the
        // dispatcher.
        recommendData.mOptype = "feature_film";
        dispatcher.dispatch(12, recommendData);
    }

    @Override
    public void reset() {
        // Leaves recommendData and minPlayPercent as they are. The next first start supplies the
        // new video.
        currentVideo = null;
        notified = false;
    }
}
