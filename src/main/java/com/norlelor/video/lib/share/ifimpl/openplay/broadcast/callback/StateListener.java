package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback;

/**
 * Callback with no arguments; listeners must read the current state themselves.
 */
public interface StateListener {
    /**
     * When the state is changed
     */
    void onStateChanged();
}
