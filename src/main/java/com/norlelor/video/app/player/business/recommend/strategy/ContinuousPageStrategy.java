/*
 * Strategy of type 4, built by the factory for channel id 4. It creates a
 * CartoonNotifyNoUpdateStrategy with itself as callback and forwards release and reset to it. Its
 * notifyRecommend calls become onRecommendDismissed with type 52, and it stores no recommendation
 * data.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.business.recommend.strategy.noupdate.CartoonNotifyNoUpdateStrategy;
import com.norlelor.video.app.player.business.recommend.strategy.noupdate.RecommendCallback;
import com.norlelor.video.app.player.business.recommend.episodenotify.NotifyStrategy;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public class ContinuousPageStrategy extends AbstractRecommendStrategy implements RecommendCallback {
    private NotifyStrategy pageLifecycle;

    public ContinuousPageStrategy(OverlayContext overlayContext, AIRecommendCallback notifyListener) {
        super(overlayContext, notifyListener);
        AppMethodBeat.i(83187);
        this.pageLifecycle = new CartoonNotifyNoUpdateStrategy(overlayContext, this);
        AppMethodBeat.o(83187);
    }

    @Override
    public AIRecommendData getRecommendData() {
        AppMethodBeat.i(83189);
        AIRecommendData aIRecommendData = new AIRecommendData();
        AppMethodBeat.o(83189);
        return aIRecommendData;
    }

    @Override
    public void release() {
        AppMethodBeat.i(83192);
        this.pageLifecycle.release();
        AppMethodBeat.o(83192);
    }

    @Override
    public void reset() {
        AppMethodBeat.i(83194);
        this.pageLifecycle.reset();
        AppMethodBeat.o(83194);
    }

    @Override
    public void notifyRecommend(AIRecommendData data) {
        AppMethodBeat.i(83196);
        // Overwrites whatever type the sub-strategy set before forwarding.
        data.mRecommendType = 52;
        this.recommendNotifier.onRecommendDismissed(data);
        AppMethodBeat.o(83196);
    }

    @Override
    public int getStrategyType() {
        return 4;
    }
}
