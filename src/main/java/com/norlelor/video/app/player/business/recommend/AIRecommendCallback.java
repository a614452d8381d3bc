/*
 * Declares four callbacks that each receive the recommendation data: one for when it is ready,
 * fails, is shown, or is dismissed.
 */
package com.norlelor.video.app.player.business.recommend;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public interface AIRecommendCallback {
    void onRecommendReady(AIRecommendData data);
    void onRecommendFailed(AIRecommendData data);
    void onRecommendShown(AIRecommendData data);
    void onRecommendDismissed(AIRecommendData data);
}
