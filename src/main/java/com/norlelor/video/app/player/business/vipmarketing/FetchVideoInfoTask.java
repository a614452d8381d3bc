/*
 * Fills in a video's missing album fields by asking the shared FetchAlbumInfoTask for them through
 * two listeners that are built once and kept for the object's lifetime. request stores the video
 * and may start two loads. One is keyed by the video's tvId and runs when desc or hot is empty.
 * The other is keyed by the album id and runs when a series episode has no episode count. Each
 * listener copies its fields into the album of whichever video is stored when it runs, then
 * unregisters itself by hash code; cancel unregisters both.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Fills in a video's missing album description, hotness and episode count.
 */
public class FetchVideoInfoTask {
    /**
     * Receives the results and guards against repeat requests; it is set before any load starts,
     * so callbacks write into this video.
     */
    private IVideo video;
    /**
     * Copies desc and hot from the tvId lookup; it unregisters itself after success or failure.
     */
    FetchAlbumInfoTask.AlbumListener videoInfoCallback;
    /**
     * Copies tvCount from the album-id lookup; it unregisters itself after success or failure.
     */
    FetchAlbumInfoTask.AlbumListener albumInfoCallback;

    public FetchVideoInfoTask() {
        AppMethodBeat.i(79123);
        this.videoInfoCallback = new FetchAlbumInfoTask.AlbumListener() {
            @Override // com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask.AlbumListener
            public void onSuccess(Album album) {
                AppMethodBeat.i(76564);
                LogUtils.i("Player/FetchVideoInfoTask", "FetchVideoInfo onSuccess album:", album);
                FetchVideoInfoTask.this.video.getAlbum().desc = album.desc;
                FetchVideoInfoTask.this.video.getAlbum().hot = album.hot;
                FetchVideoInfoTask.this.cancelVideoInfoTask();
                AppMethodBeat.o(76564);
            }

            @Override // com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask.AlbumListener
            public void onFailed(ApiException apiException) {
                AppMethodBeat.i(76566);
                LogUtils.e("Player/FetchVideoInfoTask", "FetchVideoInfo onFailed e:", apiException.getError());
                FetchVideoInfoTask.this.cancelVideoInfoTask();
                AppMethodBeat.o(76566);
            }
        };
        this.albumInfoCallback = new FetchAlbumInfoTask.AlbumListener() {
            @Override // com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask.AlbumListener
            public void onSuccess(Album album) {
                AppMethodBeat.i(46655);
                LogUtils.i("Player/FetchVideoInfoTask", "FetchAlbumInfo onSuccess album:", Integer.valueOf(album.tvCount));
                FetchVideoInfoTask.this.video.getAlbum().tvCount = album.tvCount;
                FetchVideoInfoTask.this.cancelAlbumInfoTask();
                AppMethodBeat.o(46655);
            }

            @Override // com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask.AlbumListener
            public void onFailed(ApiException apiException) {
                AppMethodBeat.i(46667);
                LogUtils.e("Player/FetchVideoInfoTask", "FetchAlbumInfo onFailed e:", apiException.getError());
                FetchVideoInfoTask.this.cancelAlbumInfoTask();
                AppMethodBeat.o(46667);
            }
        };
        AppMethodBeat.o(79123);
    }

    public void request(IVideo iVideo) {
        AppMethodBeat.i(79124);
        LogUtils.i("Player/FetchVideoInfoTask", "request() video:", iVideo);
        // The comparison is by reference, so a distinct object describing the same video is
        // fetched again.
        if (iVideo == this.video) {
            LogUtils.w("Player/FetchVideoInfoTask", "request() is same video, don't need repeat request");
            AppMethodBeat.o(79124);
            return;
        }
        this.video = iVideo;
        FetchAlbumInfoTask fetchAlbumInfoTask = FetchAlbumInfoTask.getInstance();
        if (StringUtils.isEmpty(iVideo.getAlbum().desc) || StringUtils.isEmpty(iVideo.getAlbum().hot)) {
            FetchAlbumInfoTask.AlbumListener albumListener = this.videoInfoCallback;
            // The same hash code is given to setListener, startLoad and later removeListener,
            // tying the load and its removal to this listener.
            fetchAlbumInfoTask.setListener(albumListener, albumListener.hashCode());
            fetchAlbumInfoTask.startLoad(this.video.getTvId(), this.videoInfoCallback.hashCode());
        }
        // The second lookup runs only for a series with tvCount 0 whose tvId differs from its
        // album id. For example, a series whose tvId equals its album id skips it.
        if (this.video.getAlbum().tvCount == 0 && iVideo.isTvSeries() && !StringUtils.equals(this.video.getTvId(), this.video.getAlbumId())) {
            FetchAlbumInfoTask.AlbumListener albumInfoListener = this.albumInfoCallback;
            fetchAlbumInfoTask.setListener(albumInfoListener, albumInfoListener.hashCode());
            fetchAlbumInfoTask.startLoad(this.video.getAlbumId(), this.albumInfoCallback.hashCode());
        }
        AppMethodBeat.o(79124);
    }

    private void cancelVideoInfoTask() {
        AppMethodBeat.i(79125);
        FetchAlbumInfoTask.getInstance().removeListener(this.videoInfoCallback.hashCode());
        AppMethodBeat.o(79125);
    }

    private void cancelAlbumInfoTask() {
        AppMethodBeat.i(79126);
        FetchAlbumInfoTask.getInstance().removeListener(this.albumInfoCallback.hashCode());
        AppMethodBeat.o(79126);
    }

    /**
     * The stored video is kept, so a later request for that same object is still ignored.
     */
    public void cancel() {
        AppMethodBeat.i(79127);
        cancelVideoInfoTask();
        cancelAlbumInfoTask();
        AppMethodBeat.o(79127);
    }
}
