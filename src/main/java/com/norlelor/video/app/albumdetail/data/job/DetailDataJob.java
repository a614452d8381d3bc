package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

/**
 * A load of the detail page's data for its activity and album. run hands the result to the
 * observer (onRun, which by default loads through loadData); a failed load records an error code
 * (a bit per job kind). The request time is when the job was made; startTime is where the job's
 * current step began, for its timing logs.
 */
public abstract class DetailDataJob<T> {
    protected final Activity activity;
    protected final long albumId;
    private final long mRequestTime;
    private int mErrorCode;
    protected long startTime;

    public DetailDataJob(Activity activity, long albumId) {
        this.activity = activity;
        this.albumId = albumId;
        this.mRequestTime = System.currentTimeMillis();
        this.startTime = mRequestTime;
    }

    public void run(DetailDataObserver<T> observer) {
        onRun(observer);
    }

    protected void onRun(DetailDataObserver<T> observer) {
        loadData(observer);
    }

    protected void loadData(DetailDataObserver<T> observer) {
    }

    /** The album the page was opened with. */
    public Album getAlbum() {
        return DetailDataManager.getInstance(activity).getAlbum();
    }

    /** The album the page shows now (after switching episodes or related albums). */
    public Album getCurrentAlbum() {
        return DetailDataManager.getViewModel(activity).getCurrentAlbum();
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode |= errorCode;
    }

    public void notifyError(int errorCode) {
        setErrorCode(errorCode);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
