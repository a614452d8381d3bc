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

import java.util.List;

/**
 * The video provider of the immersive carousel: its playlist is walked up and down with the
 * remote; the video above is the previous one of the playlist, the video below the next one.
 */
public class VideoProviderImpl extends VodVideoProvider implements ImmersiveVideoProvider {
    public VideoProviderImpl(Context context, Bundle params, SourceType type, VideoLoaderConfig videoLoaderConfig,
                             IConfigProvider config, TaskScheduler scheduler, DataServer dataServer, DetailShareData shareData) {
        super(context, params, type, videoLoaderConfig, config, scheduler, dataServer, shareData);
    }

    public boolean hasUpVideo() {
        return getUpVideo() != null;
    }

    public IVideo getUpVideo() {
        return getPrevious();
    }

    public boolean hasDownVideo() {
        return getDownVideo() != null;
    }

    public IVideo getDownVideo() {
        return getNext();
    }

    /** The last video of the playlist; null while it is empty. */
    public IVideo getLastVideo() {
        List<IVideo> playlist = getPlaylist();
        return playlist == null || playlist.isEmpty() ? null : playlist.get(playlist.size() - 1);
    }

    @Override
    public boolean hasNextVideo() {
        return hasDownVideo();
    }

    @Override
    public IVideo getNextVideo() {
        return getDownVideo();
    }
}
