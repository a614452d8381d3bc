package com.norlelor.video.app.player.base;

import android.content.Context;
import android.os.Bundle;

import com.norlelor.video.app.player.base.data.provider.LiveVideoProviderImpl;
import com.norlelor.video.app.player.base.data.provider.VideoProviderImpl;
import com.norlelor.video.app.player.base.data.provider.VodVideoProvider;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.base.data.task.TaskScheduler;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.callback.DataCallback;
import com.norlelor.video.lib.share.data.server.DataServer;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

/**
 * Makes the video provider of a player for its source type and starts the recommendation fetch
 * for the first video, so the end-of-video recommendations are ready when they are wanted.
 */
public final class VideoProviderFactory {
    private static final String TAG = "Player/VideoProviderFactory";

    private VideoProviderFactory() {
    }

    public static IVideoProvider create(SourceType sourceType, Context context, Bundle externalParam, IConfigProvider config,
                                        DataCallback dataCallback, AIRecommendVideoFetchTask recommendVideoFetchTask,
                                        DetailShareData detailShareData) {
        // A card's player (PUGC list, rank, theatre) hands over only its play list
        // ("play_list_info"): the start video is the list's entry at playIndex.
        PlayParams playParams = (PlayParams) externalParam.getSerializable("play_list_info");
        if (externalParam.getSerializable("albumInfo") == null && playParams != null && playParams.continuePlayList != null) {
            externalParam.putSerializable("albumInfo", playParams.continuePlayList.get(playParams.playIndex));
        }
        // The immersive carousel walks its playlist up and down (VideoProviderImpl); a live
        // channel's provider also knows its live programme (LiveVideoProviderImpl).
        IVideoProvider provider = SourceTypes.isLive(sourceType)
                ? new LiveVideoProviderImpl(context, externalParam, sourceType, new HistoryFetcher(), config,
                new TaskScheduler(), new DataServer(), detailShareData)
                : sourceType == SourceType.IMMERSIVE_CAROUSEL
                ? new VideoProviderImpl(context, externalParam, sourceType, new HistoryFetcher(), config,
                new TaskScheduler(), new DataServer(), detailShareData)
                : new VodVideoProvider(context, externalParam, sourceType, new HistoryFetcher(), config,
                new TaskScheduler(), new DataServer(), detailShareData);
        LogUtils.i(TAG, "create sourceType=", sourceType, ", current=", provider.getCurrent());
        if (recommendVideoFetchTask != null) {
            recommendVideoFetchTask.fetch(provider.getCurrent());
        }
        return provider;
    }
}
