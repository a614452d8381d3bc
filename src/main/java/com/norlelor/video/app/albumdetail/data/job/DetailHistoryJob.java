/*
 * Reads the album's history record synchronously on whatever thread calls run, then moves only the
 * delivery to the main thread. The play time is copied into the album and the video before
 * delivery, so the listener and callback see the updated video. A cancelled controller stops only
 * the delivery, because the read and the play-time copy have already happened by then.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.utils.job.JobController;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Reads the watch history of the detail page's album. When the page plays from history, the
 * video takes the recorded episode's play time. The history listener and then the callback get
 * the record (null when there is none) on the main thread.
 */
public class DetailHistoryJob {
    private final String TAG = LogUtils2.buildTag("DetailHistoryJob", this);
    private final IVideo mVideo;
    private final Object mExtra;
    private final String mFrom;
    private final boolean mUseHistory;
    private final FetchHistoryCallback mCallback;
    /**
     * The listener is read when the delivery runs, not when run starts, so a listener set after
     * the post but before it runs still gets the result.
     */
    private HistoryListener mHistoryListener;

    public interface FetchHistoryCallback {
        void onFetchDetailHistory(boolean isSuccess, HistoryInfo historyInfo);
    }

    public interface HistoryListener {
        void onResult(HistoryInfo historyInfo);
    }

    public DetailHistoryJob(IVideo video, Object extra, String from, boolean useHistory, FetchHistoryCallback callback) {
        this.mVideo = video;
        this.mExtra = extra;
        this.mFrom = from;
        this.mUseHistory = useHistory;
        this.mCallback = callback;
    }

    public void setHistoryListener(HistoryListener listener) {
        this.mHistoryListener = listener;
    }

    public void run(final JobController controller) {
        HistoryInfo history = null;
        // Success stays false when there is no album, no history manager, or the read throws. A
        // read that returns null still counts as success, so isSuccess true with a null record
        // means the album has no history.
        boolean success = false;
        Album album = mVideo == null ? null : mVideo.getAlbum();
        IHistoryCacheManager manager = GetInterfaceTools.getIHistoryCacheManager();
        if (album != null && manager != null) {
            try {
                history = manager.getAlbumHistory(album.qpId);
                success = true;
            } catch (RuntimeException e) {
                LogUtils2.error(TAG, "read history failed ", e);
            }
        }
        LogUtils2.info(TAG, "history of ", album == null ? null : album.qpId, " from ", mFrom, " -> ", history);
        // The album != null check also means mVideo is non-null here, since the album came from
        // it.
        if (mUseHistory && history != null && history.getAlbum() != null && album != null) {
            album.playTime = history.getAlbum().playTime;
            mVideo.setVideoPlayTime(history.getAlbum().playTime);
        }
        final HistoryInfo result = history;
        final boolean isSuccess = success;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the delivery runs, so a cancel between the post and
                // its run drops both notifications.
                if (controller != null && controller.isCancelled()) {
                    return;
                }
                if (mHistoryListener != null) {
                    mHistoryListener.onResult(result);
                }
                if (mCallback != null) {
                    mCallback.onFetchDetailHistory(isSuccess, result);
                }
            }
        };
        // On the main thread the delivery runs inline, so the callbacks finish before run returns.
        // Otherwise it is posted, and run returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
