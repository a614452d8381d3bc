/*
 * Callback a strategy uses to show a recommendation panel of a given type with its data.
 */
package com.norlelor.video.app.player.business.recommend.filmnotify;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public interface RecommendNotifier {
    void notifyRecommend(int type, AIRecommendData recommendData);
}
