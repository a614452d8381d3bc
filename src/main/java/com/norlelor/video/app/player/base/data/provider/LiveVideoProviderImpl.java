package com.norlelor.video.app.player.base.data.provider;

import android.content.Context;
import android.os.Bundle;

import com.norlelor.video.app.player.base.data.VideoLoaderConfig;
import com.norlelor.video.app.player.base.data.task.TaskScheduler;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.lib.share.data.server.DataServer;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The video provider of a live or carousel channel: the live programme is the video the player
 * was started with; the video playing now is the provider's current one (the live programme, or a
 * video played in its place).
 */
public class LiveVideoProviderImpl extends VodVideoProvider implements LiveVideoProvider {
    private final IVideo liveVideo;

    public LiveVideoProviderImpl(Context context, Bundle params, SourceType type, VideoLoaderConfig videoLoaderConfig,
                                 IConfigProvider config, TaskScheduler scheduler, DataServer dataServer, DetailShareData shareData) {
        super(context, params, type, videoLoaderConfig, config, scheduler, dataServer, shareData);
        liveVideo = getCurrent();
    }

    @Override
    public IVideo getLiveVideo() {
        return liveVideo;
    }

    @Override
    public IVideo getCurrentVideo() {
        return getCurrent();
    }

    @Override
    public IVideo getFeatureVideo() {
        return liveVideo == null ? null : liveVideo.getFeatureAlbumVideoData();
    }

    @Override
    public IVideo getVideo() {
        return liveVideo;
    }
}
