/*
 * Holds the overlay context from construction and a progress updater that is set later. Release
 * clears both, so after release the operator refers to neither.
 */
package com.norlelor.video.app.player.base.data;

import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Free-to-pay check of the played video (IPTV custom switch custom_getFreeToPay); follows
 * playback through the presenter's shared progress updater.
 */
public class FreeToPayCheckOperator {
    private final String TAG = "FreeToPayCheckOperator@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private PlayerCommonContext mProgressUpdater;

    public FreeToPayCheckOperator(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    /**
     * Calling this again replaces the earlier updater, and null is accepted as a value.
     */
    public void setProgressUpdater(PlayerCommonContext progressUpdater) {
        this.mProgressUpdater = progressUpdater;
    }

    public void release() {
        LogUtils.d(TAG, "release");
        // The updater and the context are nulled together, so neither outlives the presenter
        // through this object.
        this.mProgressUpdater = null;
        this.mOverlayContext = null;
    }
}
