/*
 * Delays each RefreshMessage on a main-looper Handler and, when it falls due, hands it to every
 * registered listener. Each listener decides from id and pageId whether the refresh is its own.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the timed page refreshes, at most one a tab (by tab id), and tells the registered loaders
 * when one is due.
 */
public class RefreshScheduler {
    public interface RefreshListener {
        void onRefresh(RefreshMessage message);
    }

    private static final RefreshScheduler INSTANCE = new RefreshScheduler();
    /**
     * Copy-on-write lets a listener be added or removed while handleMessage iterates, because the
     * loop sees a snapshot.
     */
    private final CopyOnWriteArrayList<RefreshListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the Handler is private and only sendMessage puts messages on
            // it, each carrying a RefreshMessage.
            RefreshMessage message = (RefreshMessage) msg.obj;
            LogUtils.d("RefreshScheduler", "refresh due, tabId=", message.getTabId(), ", pageId=", message.getPageId());
            for (RefreshListener listener : listeners) {
                listener.onRefresh(message);
            }
        }
    };

    public static RefreshScheduler getInstance() {
        return INSTANCE;
    }

    public void addListener(RefreshListener listener) {
        // addIfAbsent keeps a loader from being called twice when its init runs more than once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(RefreshMessage message) {
        // An earlier pending message for the same tab is kept; removeMessages(tabId) is what
        // clears it.
        handler.sendMessageDelayed(handler.obtainMessage(message.getTabId(), message), message.getDelayTime());
    }

    public void removeMessages(int tabId) {
        handler.removeMessages(tabId);
    }
}
