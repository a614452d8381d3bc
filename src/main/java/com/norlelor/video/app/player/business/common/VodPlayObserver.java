/*
 * Only keeps the overlay context and logs its own creation; it has no other behaviour.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Observer of on-demand playback; created by VodPresenter for non-live sources.
 */
public class VodPlayObserver {
    /**
     * The identity-hash suffix tells apart the log lines of different instances.
     */
    private final String TAG = "VodPlayObserver@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public VodPlayObserver(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}
