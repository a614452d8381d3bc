package com.norlelor.video.app.detail.kernel.panel;

import android.content.Context;
import android.view.View;

/**
 * A panel of a detail page over views of the page's content view; it tells the page what the
 * user asked for through its callback.
 */
public abstract class BaseDetailPanel<T> {
    private final Context mContext;
    private final View mContentView;
    private final T mCallback;

    public BaseDetailPanel(Context context, View contentView, T callback) {
        this.mContext = context;
        this.mContentView = contentView;
        this.mCallback = callback;
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public T getCallback() {
        return mCallback;
    }
}
