/*
 * When an ad starts playing, decides whether to send a "no_update" recommendation for the current
 * video. The constructor reads a channel-specific percentage threshold. tryShowNoUpdateRecommend
 * then requires a view mode other than fullscreen or inner window, a rights check, a positive
 * threshold, watch history above that threshold and an A/B value above its threshold, and then
 * passes the stored recommendData to the callback. Subclasses supply recommendData and may run the
 * check themselves.
 */
package com.norlelor.video.app.player.business.recommend.strategy.noupdate;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendUtils;
import com.norlelor.video.app.player.business.recommend.episodenotify.NotifyStrategy;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 广告开始播放时，根据历史进度通知"no_update"推荐
 */
public class BaseNotifyNoUpdateStrategy implements NotifyStrategy {
    /**
     * Percentage of the duration that the watch history must exceed; a value of zero or less
     * disables the notification.
     */
    private int configPercent;
    private RecommendCallback callback;
    protected OverlayContext overlayContext;

    /**
     * Filled by subclasses. While it is null, a passing check sends nothing.
     */
    protected AIRecommendData recommendData;

    protected String TAG = "player/recommend/BaseNotifyNoUpdateStrategy";

    public BaseNotifyNoUpdateStrategy(OverlayContext context, RecommendCallback callback) {
        AppMethodBeat.i(41200);
        this.overlayContext = context;
        this.callback = callback;
        context.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        // Read once from the channel of the video that is current at construction, so a later
        // video on another channel keeps this value.
        configPercent = AIRecommendUtils.getRecommendGrassExitValue(overlayContext.getVideoProvider().getCurrent().getChannelId());
        AppMethodBeat.o(41200);
    }


    @Override
    public void reset() {

    }

    @Override
    public void release() {
        AppMethodBeat.i(41206);
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        recommendData = null;
        AppMethodBeat.o(41206);
    }

    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(51648);
            handlePlayerState(event);
            AppMethodBeat.o(51648);
        }

        public void handlePlayerState(OnPlayerStateEvent stateEvent) {
            AppMethodBeat.i(51642);
            switch (stateEvent.getState()) {
                case ON_AD_STARTED:
                    tryShowNoUpdateRecommend();
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(51642);
        }
    };

    private boolean isHistoryValid(OverlayContext overlayContext, IVideo mCurrentVideo, int configPercent) {
        AppMethodBeat.i(41215);
        LogUtils.d("isHistoryValid historyTime = ", mCurrentVideo.getVideoPlayTime(),
                " isPlayFinishedFromHistory = ", mCurrentVideo.hasPlayFinishedFromHistory(), " configPercent = ", configPercent);
        // A duration of zero or less is rejected here, before it is used as the divisor below.
        if(overlayContext.getPlayerManager().getDuration() <= 0){
            AppMethodBeat.o(41215);
            return false;
        }
        // A video already finished according to its history passes at once. Otherwise play time as
        // a percentage of duration must exceed the threshold: time 90 over duration 100 gives 90,
        // which passes a threshold of 80, while exactly 80 does not.
        if (mCurrentVideo.hasPlayFinishedFromHistory()) {
            AppMethodBeat.o(41215);
            return true;
        } else if (mCurrentVideo.getVideoPlayTime() * 100 / overlayContext.getPlayerManager().getDuration() > configPercent) {
            AppMethodBeat.o(41215);
            return true;
        } else {
            AppMethodBeat.o(41215);
            return false;
        }
    }

    protected void tryShowNoUpdateRecommend() {
        AppMethodBeat.i(41223);
        // Fullscreen and inner-window modes return here, so only other view modes go on to the
        // checks.
        if(overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN ||
                overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.INNER_WINDOW){
            AppMethodBeat.o(41223);
            return;
        }
        // The rights check and a positive threshold gate the history lookup.
        if(AIRecommendUtils.isLastHaveRightsFeature(overlayContext) && configPercent > 0){
            IVideo video = overlayContext.getVideoProvider().getCurrent();
            if(isHistoryValid(overlayContext, video, configPercent) && AIRecommendUtils.isAboveThreshold((PlayerAbTestCommonSp.getInstance().getRecomNoUpdate()))){
                if(recommendData != null){
                    // The same A/B value that gates the notification becomes its show time. The
                    // data object is changed in place before it is passed to the callback.
                    recommendData.mOptype = "no_update";
                    recommendData.mShowTime = PlayerAbTestCommonSp.getInstance().getRecomNoUpdate();
                    callback.notifyRecommend(recommendData);
                }
            }
        }
        AppMethodBeat.o(41223);
    }
}
