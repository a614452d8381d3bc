package com.norlelor.video.app.player.business.recommend.strategy.jump;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

/**
 * Called by NotifyJumpContinuousPlayStrategy when a full-screen video ends in jump mode.
 */
public interface JumpRecommendHandler {
    void onJumpRecommend(AIRecommendData data);
}
