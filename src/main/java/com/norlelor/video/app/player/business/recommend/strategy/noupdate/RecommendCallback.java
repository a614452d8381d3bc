package com.norlelor.video.app.player.business.recommend.strategy.noupdate;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

/**
 * Receives the "no_update" recommendation of the no-update strategies.
 */
public interface RecommendCallback {
    void notifyRecommend(AIRecommendData data);
}
