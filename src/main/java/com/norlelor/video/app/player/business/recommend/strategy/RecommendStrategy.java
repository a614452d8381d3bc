package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

/**
 * End-of-video recommendation strategy chosen by RecommendStrategyFactory from the source video's
 * channel; getStrategyType matches RecommendTypeResolver.resolve.
 */
public interface RecommendStrategy {
    AIRecommendData getRecommendData();

    void release();

    void reset();

    int getStrategyType();
}
