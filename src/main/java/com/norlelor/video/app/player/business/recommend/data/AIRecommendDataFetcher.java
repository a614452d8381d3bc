/*
 * Lazily created singleton that, on each fetch, builds a new VideoListRequest and passes every
 * argument and the callback to it unchanged. Results come back only through FetchCallback.
 */
package com.norlelor.video.app.player.business.recommend.data;

import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;

/**
 * 请求推荐视频数据
 */
public class AIRecommendDataFetcher {

    private static AIRecommendDataFetcher instance;

    private AIRecommendDataFetcher() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each build an instance.
     */
    public synchronized static AIRecommendDataFetcher getInstance() {
        if (instance == null) {
            instance = new AIRecommendDataFetcher();
        }
        return instance;
    }

    public void fetchVideoData(String episodeId, String tabId, String searchWord, String actorId, String vvList, String channelId, String retNum, String ai_list, String drmEnabled, String purchaseType, String albumId, boolean isAsync, FetchCallback callback) {
        VideoListRequest videoListRequest = new VideoListRequest();
        videoListRequest.fetchVideoData(episodeId, tabId, searchWord, actorId, vvList, channelId, retNum, ai_list, drmEnabled, purchaseType, albumId, isAsync, callback);
    }

    /**
     * Both methods receive the episodeId of the request, so a caller can match a result to the
     * request that produced it.
     */
    public interface FetchCallback {

        void onSuccess(String episodeId, AIRecommendVideoListResult result);

        void onFailure(String episodeId, Throwable throwable);
    }
}
