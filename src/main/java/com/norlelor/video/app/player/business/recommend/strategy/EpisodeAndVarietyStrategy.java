/*
 * Strategy of type 2, chosen by the factory for source channel 2 or 6 or album channel 2 or 6. It
 * wires a retaining notifier, a no-update notifier and a jump-continuous-play notifier, each with
 * itself as callback, and maps their calls onto AIRecommendCallback. dispatch goes to
 * onRecommendShown with the given type, notifyRecommend to onRecommendDismissed with type 51, and
 * onJumpRecommend to onRecommendReady with type 102. Data from AIRecommendDataModel arrives
 * through an anonymous listener and is kept in recommendData, which RecommendNotifier reads via
 * getRecommendData.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.recommend.strategy.jump.NotifyJumpContinuousPlayStrategy;
import com.norlelor.video.app.player.business.recommend.strategy.jump.JumpRecommendHandler;
import com.norlelor.video.app.player.business.recommend.strategy.noupdate.RecommendCallback;
import com.norlelor.video.app.player.business.recommend.strategy.noupdate.EpisodeAndVarietyNotifyNoUpdateStrategy;
import com.norlelor.video.app.player.business.recommend.episodenotify.NotifyStrategy;
import com.norlelor.video.app.player.business.recommend.episodenotify.EpisodeAndVarietyNotifyRetainingStrategy;
import com.norlelor.video.app.player.business.recommend.episodenotify.RecommendDispatcher;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public class EpisodeAndVarietyStrategy extends AbstractRecommendStrategy implements JumpRecommendHandler, RecommendCallback, RecommendDispatcher {
    private final String logTag = "player/recommend/EpisodeAndVarietyNotifyStrategy";
    /**
     * Only acceptData changes state, replacing recommendData with the latest delivery;
     * notifyCanJumpContinuousPlayPage only logs.
     */
    private final AIRecommendDataListener recommendDataListener = new AIRecommendDataListener() {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean bCanJump) {
            AppMethodBeat.i(66527);
            LogUtils.i(EpisodeAndVarietyStrategy.this.logTag, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:", Boolean.valueOf(bCanJump));
            AppMethodBeat.o(66527);
        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            AppMethodBeat.i(66528);
            LogUtils.i(EpisodeAndVarietyStrategy.this.logTag, "acceptData() recomVideoData:", recomVideoData);
            EpisodeAndVarietyStrategy.this.recommendData = recomVideoData;
            AppMethodBeat.o(66528);
        }
    };
    /**
     * Null until the data model first calls acceptData, and RecommendNotifier sends nothing for
     * events 30 and 31 while it is null.
     */
    private AIRecommendData recommendData;
    private NotifyStrategy pageLifecycle;
    private NotifyStrategy notifyStrategy;
    private NotifyJumpContinuousPlayStrategy resumeStrategy;

    public EpisodeAndVarietyStrategy(OverlayContext overlayContext, AIRecommendCallback notifyListener, PlayerCommonContext commonContext) {
        super(overlayContext, notifyListener);
        AppMethodBeat.i(75110);
        this.notifyStrategy = new EpisodeAndVarietyNotifyRetainingStrategy(overlayContext, this);
        this.pageLifecycle = new EpisodeAndVarietyNotifyNoUpdateStrategy(overlayContext, this);
        this.resumeStrategy = new NotifyJumpContinuousPlayStrategy(overlayContext, this);
        initDataModel();
        AppMethodBeat.o(75110);
    }

    /**
     * With no AIRecommendDataModel on the overlay nothing is registered, so recommendData stays
     * null for this strategy's life.
     */
    private void initDataModel() {
        AppMethodBeat.i(75112);
        AIRecommendDataModel recommendDataModel = this.overlayContext.getDataModel(AIRecommendDataModel.class);
        if (recommendDataModel != null) {
            recommendDataModel.registerAIRecommendDataListener(this.recommendDataListener);
        }
        AppMethodBeat.o(75112);
    }

    @Override
    public AIRecommendData getRecommendData() {
        return this.recommendData;
    }

    @Override
    public void release() {
        AppMethodBeat.i(75119);
        this.notifyStrategy.release();
        this.pageLifecycle.release();
        this.resumeStrategy.release();
        AppMethodBeat.o(75119);
    }

    /**
     * Called by RecommendNotifier after a login; resets the three sub-strategies but keeps
     * recommendData.
     */
    @Override
    public void reset() {
        AppMethodBeat.i(75122);
        this.notifyStrategy.reset();
        this.pageLifecycle.reset();
        this.resumeStrategy.reset();
        AppMethodBeat.o(75122);
    }

    @Override
    public void dispatch(int type, AIRecommendData data) {
        AppMethodBeat.i(75125);
        data.mRecommendType = type;
        this.recommendNotifier.onRecommendShown(data);
        AppMethodBeat.o(75125);
    }

    @Override
    public void notifyRecommend(AIRecommendData data) {
        AppMethodBeat.i(75128);
        data.mRecommendType = 51;
        this.recommendNotifier.onRecommendDismissed(data);
        AppMethodBeat.o(75128);
    }

    @Override
    public void onJumpRecommend(AIRecommendData data) {
        AppMethodBeat.i(75131);
        data.mRecommendType = 102;
        this.recommendNotifier.onRecommendReady(data);
        AppMethodBeat.o(75131);
    }

    @Override
    public int getStrategyType() {
        return 2;
    }
}
