package com.norlelor.video.lib.share.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its callback weakly, so a pending message does not keep the screen that
 * handles it alive; messages arriving after the callback is gone are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<Handler.Callback> mCallback;

    public WeakHandler(Looper looper) {
        super(looper);
        mCallback = null;
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallback = callback == null ? null : new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mCallback == null ? null : mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
