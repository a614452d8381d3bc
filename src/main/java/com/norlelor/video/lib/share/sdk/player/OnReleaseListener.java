package com.norlelor.video.lib.share.sdk.player;

/**
 * Told when a player has been released.
 */
public interface OnReleaseListener {
    void onRelease();
}
