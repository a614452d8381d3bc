/*
 * Asks AIRecommendDataFetcher for the recommendations that follow a given video and passes each
 * outcome to every registered consumer. Only the latest fetch counts: fetch records the requested
 * video id, and deliver drops any answer whose id no longer matches it. An empty answer and a
 * failure both reach the consumers as null.
 */
package com.norlelor.video.app.player.base.data.task;

import android.os.Bundle;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.video.app.player.business.recommend.data.AIRecommendDataFetcher;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the continuous-play recommendations of a VOD/OPEN_API player's video (AIRecommendDataFetcher,
 * "api/continuousplay") and hands each answer, or null on failure, to its consumers
 * (AIRecommendDataModel). Answers for a video that is no longer the last one asked for are dropped.
 */
public class AIRecommendVideoFetchTask {
    private static final String TAG = "Player/AIRecommendVideoFetchTask";
    private final SourceType sourceType;
    private final Bundle externalParam;
    private final List<DataConsumer<AIRecommendData>> consumers = new CopyOnWriteArrayList<>();
    /**
     * Written by fetch and read when an answer arrives, possibly on another thread; volatile makes
     * the latest id visible there.
     */
    private volatile String currentEpisodeId;

    public AIRecommendVideoFetchTask(SourceType sourceType, Bundle externalParam) {
        this.sourceType = sourceType;
        this.externalParam = externalParam;
    }

    public void addDataConsumer(DataConsumer<AIRecommendData> consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void removeDataConsumer(DataConsumer<AIRecommendData> consumer) {
        consumers.remove(consumer);
    }

    public void fetch(IVideo video) {
        // A null video returns before currentEpisodeId is touched, so an earlier fetch still in
        // flight can still deliver its answer.
        if (video == null) {
            return;
        }
        final String episodeId = video.getTvId();
        currentEpisodeId = episodeId;
        LogUtils.d(TAG, "fetch episodeId=", episodeId, " sourceType=", sourceType);
        // Without extra params or a tab_id entry, the tab id is the empty string.
        String tabId = externalParam != null ? externalParam.getString("tab_id", "") : "";
        AIRecommendDataFetcher.getInstance().fetchVideoData(episodeId, tabId, "", "", "", String.valueOf(video.getChannelId()),
                "20", "", "1", "", video.getAlbumId(), true, new AIRecommendDataFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(String id, AIRecommendVideoListResult result) {
                        deliver(id, toRecommendData(result));
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        LogUtils.w(TAG, "fetch failed episodeId=", id, " ", throwable);
                        deliver(id, null);
                    }
                });
    }

    private void deliver(String episodeId, AIRecommendData data) {
        // Example: a fetch for A, then one for B; when A's answer comes in, currentEpisodeId is B,
        // so A's result is dropped and only B's reaches the consumers.
        if (episodeId == null || !episodeId.equals(currentEpisodeId)) {
            return;
        }
        for (DataConsumer<AIRecommendData> consumer : consumers) {
            consumer.acceptData(data);
        }
    }

    private static AIRecommendData toRecommendData(AIRecommendVideoListResult result) {
        // A null result, or a missing or empty recVideos list, yields null, the same value
        // consumers get on failure. Otherwise recVideos is copied into a new list and
        // mRecommendVideoList starts empty.
        if (result == null || result.recVideos == null || result.recVideos.isEmpty()) {
            return null;
        }
        AIRecommendData data = new AIRecommendData();
        data.recVideos = new ArrayList<>(result.recVideos);
        data.mRecommendVideoList = new ArrayList<>();
        return data;
    }
}
