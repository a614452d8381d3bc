package com.norlelor.video.app.albumlist.message.dispatch;

import android.content.Context;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.pushservice.api.IMsgContent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds pushed messages until they may be shown: only while the home activity runs and after its
 * other start-up dialogs are done. A message that may be shown is posted on the data bus by its
 * type, where the views that show messages subscribe. onMessage(null) (the screen saver stopped)
 * only retries the pending ones.
 */
public class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";
    private static volatile MessageDispatcher sInstance;

    private final LinkedList<IMsgContent> mPending = new LinkedList<>();
    private boolean mHomeActivityRunning;
    private boolean mOtherDialogCompleted;
    private Context mContext;

    public static MessageDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (MessageDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new MessageDispatcher();
                }
            }
        }
        return sInstance;
    }

    public void setHomeActivityFlag(boolean isHomeActivityRunning, Context context) {
        LogUtils.d(TAG, "setHomeActivityFlag ", Boolean.valueOf(isHomeActivityRunning));
        synchronized (this) {
            this.mHomeActivityRunning = isHomeActivityRunning;
            this.mContext = context;
        }
        dispatchPending();
    }

    public void onMessage(IMsgContent content) {
        LogUtils.d(TAG, "onMessage ", content);
        if (content != null) {
            synchronized (this) {
                mPending.add(content);
            }
        }
        dispatchPending();
    }

    public void otherDialogCompleted() {
        LogUtils.d(TAG, "otherDialogCompleted");
        synchronized (this) {
            this.mOtherDialogCompleted = true;
        }
        dispatchPending();
    }

    public synchronized boolean canShow() {
        return mHomeActivityRunning && mOtherDialogCompleted && mContext != null;
    }

    public synchronized int getPendingCount() {
        return mPending.size();
    }

    private void dispatchPending() {
        List<IMsgContent> ready;
        synchronized (this) {
            if (!canShow() || mPending.isEmpty()) {
                return;
            }
            ready = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (IMsgContent content : ready) {
            LogUtils.i(TAG, "dispatch ", content);
            ExtendDataBus.getInstance().postValue(content);
        }
    }
}
