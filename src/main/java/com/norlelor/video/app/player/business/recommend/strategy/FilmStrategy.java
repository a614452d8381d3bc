/*
 * Strategy of type 1, chosen by the factory for any source video with channel id 1. It builds a
 * jump-continuous-play notifier, a film recommend strategy and a film retaining notifier, each
 * with itself as callback, and maps their calls onto AIRecommendCallback. onJumpRecommend goes to
 * onRecommendReady with type 102, while notifyRecommend goes to onRecommendFailed and dispatch to
 * onRecommendShown, both with the caller's type. Data from AIRecommendDataModel is cached in
 * recommendData. release releases all three sub-strategies and unregisters the data listener when
 * the model exists.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.recommend.strategy.jump.JumpRecommendHandler;
import com.norlelor.video.app.player.business.recommend.strategy.jump.NotifyJumpContinuousPlayStrategy;
import com.norlelor.video.app.player.business.recommend.episodenotify.NotifyStrategy;
import com.norlelor.video.app.player.business.recommend.episodenotify.RecommendDispatcher;
import com.norlelor.video.app.player.business.recommend.filmnotify.FilmNotifyRecommendStrategy;
import com.norlelor.video.app.player.business.recommend.filmnotify.RecommendLifecycle;
import com.norlelor.video.app.player.business.recommend.filmnotify.RecommendNotifier;
import com.norlelor.video.app.player.business.recommend.episodenotify.FilmNotifyRetainingStrategy;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

/**
 * The RecommendNotifier implemented here is the filmnotify interface, not the notifier class. Its
 * notifyRecommend(int, data) leads to onRecommendFailed and so to player event 33.
 */
public class FilmStrategy extends AbstractRecommendStrategy implements JumpRecommendHandler, RecommendNotifier, RecommendDispatcher {
    private final String logTag = "player/recommend/FilmNotifyStrategy";
    /**
     * acceptData replaces the cached recommendData; the other callback only logs.
     */
    private final AIRecommendDataListener recommendDataListener = new AIRecommendDataListener() {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean bCanJump) {
            AppMethodBeat.i(65104);
            LogUtils.i(FilmStrategy.this.logTag, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:", Boolean.valueOf(bCanJump));
            AppMethodBeat.o(65104);
        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            AppMethodBeat.i(65106);
            LogUtils.i(FilmStrategy.this.logTag, "acceptData() recomVideoData:", recomVideoData);
            FilmStrategy.this.recommendData = recomVideoData;
            AppMethodBeat.o(65106);
        }
    };
    /**
     * Null until the first acceptData; getRecommendData returns it as is.
     */
    private AIRecommendData recommendData;
    private RecommendLifecycle recommendLifecycle;
    private NotifyStrategy notifyStrategy;
    private NotifyJumpContinuousPlayStrategy resumeStrategy;

    public FilmStrategy(OverlayContext overlayContext, AIRecommendCallback notifyListener, PlayerCommonContext commonContext) {
        super(overlayContext, notifyListener);
        AppMethodBeat.i(80471);
        this.resumeStrategy = new NotifyJumpContinuousPlayStrategy(overlayContext, this);
        // The film recommend strategy is the only sub-strategy given the common context.
        this.recommendLifecycle = new FilmNotifyRecommendStrategy(overlayContext, this, commonContext);
        this.notifyStrategy = new FilmNotifyRetainingStrategy(overlayContext, this);
        initDataModel();
        AppMethodBeat.o(80471);
    }

    private void initDataModel() {
        AppMethodBeat.i(80472);
        AIRecommendDataModel recommendDataModel = this.overlayContext.getDataModel(AIRecommendDataModel.class);
        if (recommendDataModel != null) {
            recommendDataModel.registerAIRecommendDataListener(this.recommendDataListener);
        }
        AppMethodBeat.o(80472);
    }

    @Override
    public AIRecommendData getRecommendData() {
        return this.recommendData;
    }

    /**
     * The data model is looked up again here, so if it is absent nothing is unregistered;
     * recommendData itself is not cleared.
     */
    @Override
    public void release() {
        AppMethodBeat.i(80476);
        this.resumeStrategy.release();
        this.recommendLifecycle.release();
        this.notifyStrategy.release();
        AIRecommendDataModel dataModel = this.overlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.unregisterAIRecommendDataListener(this.recommendDataListener);
        }
        AppMethodBeat.o(80476);
    }

    /**
     * Resets the sub-strategies in the same order they are released; recommendData is kept.
     */
    @Override
    public void reset() {
        AppMethodBeat.i(80478);
        this.resumeStrategy.reset();
        this.recommendLifecycle.reset();
        this.notifyStrategy.reset();
        AppMethodBeat.o(80478);
    }

    @Override
    public void onJumpRecommend(AIRecommendData data) {
        AppMethodBeat.i(80480);
        data.mRecommendType = 102;
        this.recommendNotifier.onRecommendReady(data);
        AppMethodBeat.o(80480);
    }

    @Override
    public void notifyRecommend(int type, AIRecommendData data) {
        AppMethodBeat.i(80482);
        data.mRecommendType = type;
        this.recommendNotifier.onRecommendFailed(data);
        AppMethodBeat.o(80482);
    }

    @Override
    public void dispatch(int type, AIRecommendData data) {
        AppMethodBeat.i(80484);
        data.mRecommendType = type;
        this.recommendNotifier.onRecommendShown(data);
        AppMethodBeat.o(80484);
    }

    @Override
    public int getStrategyType() {
        return 1;
    }
}
