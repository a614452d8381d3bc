package com.norlelor.video.lib.share.sdk.event;

/**
 * Told when the network state changes.
 */
public interface NetworkChangeListener {
    void onNetworkChange(int networkState);
}
