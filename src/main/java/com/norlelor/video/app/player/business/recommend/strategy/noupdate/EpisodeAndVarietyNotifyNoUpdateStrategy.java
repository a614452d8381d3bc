/*
 * Adds a second trigger to the no-update check: it takes recommendation data from the recommend
 * data model and tries the notification as soon as each batch arrives. The base ad-start trigger
 * later retries with the latest data.
 */
package com.norlelor.video.app.player.business.recommend.strategy.noupdate;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

/**
 * 收到推荐数据后尝试通知
 */
public class EpisodeAndVarietyNotifyNoUpdateStrategy extends BaseNotifyNoUpdateStrategy {
    public EpisodeAndVarietyNotifyNoUpdateStrategy(OverlayContext context, RecommendCallback callback) {
        super(context, callback);
        AppMethodBeat.i(80212);
        this.TAG = "player/recommend/EpisodeAndVarietyNotifyNoUpdateStrategy";
        AIRecommendDataModel aiRecommendDataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (aiRecommendDataModel != null) {
            // Without a data model no listener is added, so recommendData stays null and no
            // notification is ever sent.
            aiRecommendDataModel.registerAIRecommendDataListener(recommendDataListener);
        }
        AppMethodBeat.o(80212);
    }

    @Override
    public void release() {
        AppMethodBeat.i(80214);
        super.release();
        AIRecommendDataModel aiRecommendDataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (aiRecommendDataModel != null) {
            aiRecommendDataModel.unregisterAIRecommendDataListener(recommendDataListener);
        }
        AppMethodBeat.o(80214);
    }

    private final AIRecommendDataListener recommendDataListener = new AIRecommendDataListener() {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean isJumpRecommendPage) {
            AppMethodBeat.i(80736);
            // The jump-page flag is only logged here.
            LogUtils.d(TAG, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:" , isJumpRecommendPage);
            AppMethodBeat.o(80736);
        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            AppMethodBeat.i(80737);
            LogUtils.d(TAG, "acceptData() recomVideoData:" , recomVideoData);
            // The data is stored first because tryShowNoUpdateRecommend reads recommendData. It
            // also stays available for later ad-start checks until release.
            recommendData = recomVideoData;
            tryShowNoUpdateRecommend();
            AppMethodBeat.o(80737);
        }
    };
}
