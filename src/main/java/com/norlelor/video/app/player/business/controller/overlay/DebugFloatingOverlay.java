/*
 * Holds the overlay context from construction until release, logging each step under a tag that
 * carries the instance's identity hash, so logs from several players stay apart.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Debug information floating over the player, shown when PlayerAdapterSettingActivity enables it.
 */
public class DebugFloatingOverlay {
    private final String TAG = "DebugFloatingOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public DebugFloatingOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    /**
     * Drops the context reference so that it is no longer held once the player is released.
     */
    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}
