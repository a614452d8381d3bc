/*
 * Callback through which a strategy hands recommendation data onward, tagged with an integer who.
 */
package com.norlelor.video.app.player.business.recommend.episodenotify;

import com.norlelor.video.lib.share.airecommend.AIRecommendData;

public interface RecommendDispatcher {

    void dispatch(int who, AIRecommendData data);
}
