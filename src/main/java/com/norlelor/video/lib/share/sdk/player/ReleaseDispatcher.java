/*
 * A static release notifier for an OnReleaseListener, the same release callback that
 * OnPlayerStateChangedListener inherits; as written, it returns without calling the listener.
 */
package com.norlelor.video.lib.share.sdk.player;

public abstract class ReleaseDispatcher {

    public static void notifyRelease(OnReleaseListener onReleaseListener) {
    }
}
