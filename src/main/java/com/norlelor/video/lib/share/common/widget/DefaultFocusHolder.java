package com.norlelor.video.lib.share.common.widget;

import android.view.ViewGroup;

/**
 * Holds the focus on a page's root while the page's real default focus is not ready yet (its list
 * not laid out): requestFocus parks the focus on the root, and when it is still parked there after
 * the time-out the callback is told to place it.
 */
public class DefaultFocusHolder {
    public interface FocusTimeoutCallback {
        void onFocusTimeout();
    }

    private final ViewGroup root;
    private FocusTimeoutCallback callback;
    private long timeout;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null && (root.isFocused() || root.findFocus() == null)) {
                callback.onFocusTimeout();
            }
        }
    };

    public DefaultFocusHolder(ViewGroup root) {
        this.root = root;
    }

    public void setFocusOnTimeout(FocusTimeoutCallback callback, long timeoutMillis) {
        this.callback = callback;
        this.timeout = timeoutMillis;
    }

    public void requestFocus() {
        root.setFocusable(true);
        root.requestFocus();
        root.removeCallbacks(timeoutTask);
        root.postDelayed(timeoutTask, timeout);
    }
}
