/*
 * Receives the recommendation data, and a flag saying whether playback may jump to the
 * continuous-play page.
 */
package com.norlelor.video.app.player.business.recommend;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public interface AIRecommendDataListener {
    public void notifyCanJumpContinuousPlayPage(boolean canJumpContinuousPlay);
    public void acceptData(AIRecommendData recommendData);
}
