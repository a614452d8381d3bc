package com.norlelor.video.app.player.base.data.provider.video.sdk;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.player.base.data.task.AlbumInfoTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Completes a video built from ids only (by another module's video builder) with its full info from
 * the content server before a simple player plays it; the start position stays. When the info
 * cannot be had, the video goes on as it is.
 */
public class SdkVideoCompleteHelper {
    private static final String TAG = "Player/SdkVideoCompleteHelper";

    public void complete(final IVideo video, final DataConsumer<IVideo> consumer) {
        AlbumInfoTask task = new AlbumInfoTask(video.getAlbum());
        task.setCallback(new AlbumInfoTask.AlbumInfoCallback() {
            @Override
            public void onSuccess(Album album) {
                long playTime = video.getVideoPlayTime();
                video.copyFrom(album);
                video.setVideoPlayTime(playTime);
                consumer.acceptData(video);
            }

            @Override
            public void onFailed(ApiException exception) {
                LogUtils.w(TAG, "complete failed ", video, " ", exception);
                consumer.acceptData(video);
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtils.w(TAG, "complete failed ", video, " ", errMsg);
                consumer.acceptData(video);
            }
        });
        task.execute();
    }
}
