/*
 * start asks the shared data manager for the album's episodes, turns the returned page into
 * AlbumEpisodeData and passes it to deliver, which posts the success or failure to the main
 * thread; cancel sets a flag that deliver's posted task checks just before calling the callback.
 */
package com.norlelor.video.app.albumdetail.certif.episode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.certif.episode.base.callback.EpisodeJobCallback;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.entity.EpisodePage;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

/**
 * Loads the album's episode list afresh (not from the cache: the unlock state may have changed
 * after a login) for the certificate flow, and gives it to the callback on the main thread. A
 * cancelled job gives nothing.
 */
public class CertificateEpisodeJob {
    private final String tag = LogUtils2.buildTag("CertificateEpisodeJob", this);
    /**
     * Tied to the main looper, so the callback runs on the main thread whatever thread the data
     * observer fires on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final Album album;
    private final EpisodeJobCallback<AlbumEpisodeData> callback;
    /**
     * Volatile because cancel may be called on another thread than the main thread that reads it.
     */
    private volatile boolean cancelled;

    public CertificateEpisodeJob(Activity activity, Album album, EpisodeJobCallback<AlbumEpisodeData> callback) {
        this.activity = activity;
        this.album = album;
        this.callback = callback;
    }

    public void start() {
        if (album == null) {
            // A missing album fails without a request, still through the main-thread post.
            deliver(null, "album is null");
            return;
        }
        DetailShareDataManager.getInstance().requestEpisodes(album.qpId, false, true, new DetailDataObserver() {
            @Override
            public void onChange(Object o) {
                EpisodePage page = (EpisodePage) o;
                // A null page from the data manager counts as a failed request.
                if (page == null) {
                    deliver(null, "request episodes failed");
                    return;
                }
                AlbumEpisodeData data = new AlbumEpisodeData(activity, 0);
                data.setData(page.mData, page.total, page.isLast);
                deliver(data, null);
            }
        });
    }

    public void cancel() {
        // The request itself goes on; only its result is dropped.
        cancelled = true;
    }

    private void deliver(final AlbumEpisodeData data, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not when it is posted, so a result queued
                // before cancel is dropped too.
                if (cancelled) {
                    LogUtils2.debug(tag, "cancelled, result dropped");
                    return;
                }
                if (error != null) {
                    callback.onResponseFail(error);
                } else {
                    callback.onResponseSuccess(data);
                }
            }
        });
    }
}
