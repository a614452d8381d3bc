/*
 * Fallback strategy of type 0 with no callback or sub-strategies. release and reset do nothing,
 * and getRecommendData hands out a new empty AIRecommendData, which is non-null, so events 30 and
 * 31 still reach onRecommendReady.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public class NoRecommendStrategy implements RecommendStrategy {
    @Override
    public AIRecommendData getRecommendData() {
        AppMethodBeat.i(60288);
        AIRecommendData aIRecommendData = new AIRecommendData();
        AppMethodBeat.o(60288);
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
        return 0;
    }
}
