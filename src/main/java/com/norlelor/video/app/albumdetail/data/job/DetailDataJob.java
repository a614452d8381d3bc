package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

/**
 * A load of the detail page's data for its activity and album. run hands the result to the
 * observer; a failed load records an error code (a bit per job kind). The request time is when
 * the job was made.
 */
public abstract class DetailDataJob<T> {
    protected final Activity activity;
    protected final long albumId;
    private final long mRequestTime;
    private int mErrorCode;

    public DetailDataJob(Activity activity, long albumId) {
        this.activity = activity;
        this.albumId = albumId;
        this.mRequestTime = System.currentTimeMillis();
    }

    public void run(DetailDataObserver<T> observer) {
        loadData(observer);
    }

    protected abstract void loadData(DetailDataObserver<T> observer);

    public long getRequestTime() {
        return mRequestTime;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode |= errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
