/*
 * Strategy of type 3, chosen for channel ids 15 and 3. It keeps the overlay context and callback
 * from its base class but never calls the callback, and release and reset are no-ops.
 * getRecommendData returns a new empty AIRecommendData each call, so RecommendNotifier still
 * forwards events 30 and 31 to onRecommendReady.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public class PlainNotifyStrategy extends AbstractRecommendStrategy {
    public PlainNotifyStrategy(OverlayContext overlayContext, AIRecommendCallback notifyListener) {
        super(overlayContext, notifyListener);
    }

    @Override
    public AIRecommendData getRecommendData() {
        AppMethodBeat.i(84868);
        AIRecommendData aIRecommendData = new AIRecommendData();
        AppMethodBeat.o(84868);
        return aIRecommendData;
    }

    @Override
    public void release() {
    }

    @Override
    public void reset() {
    }

    @Override
    public int getStrategyType() {
        return 3;
    }
}
