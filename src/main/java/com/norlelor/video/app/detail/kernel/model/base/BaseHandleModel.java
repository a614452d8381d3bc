package com.norlelor.video.app.detail.kernel.model.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A detail page model that answers its view through a main-thread handler. The view is held
 * weakly: once the page is gone, getView gives null.
 */
public abstract class BaseHandleModel<V> implements Handler.Callback {
    protected final String TAG;
    private final Context mContext;
    private final WeakReference<V> mView;
    private final Handler mHandler;

    public BaseHandleModel(String tag, Context context, V view) {
        this.TAG = tag;
        this.mContext = context;
        this.mView = new WeakReference<>(view);
        this.mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public Context getContext() {
        return mContext;
    }

    public V getView() {
        return mView.get();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mView.clear();
    }
}
