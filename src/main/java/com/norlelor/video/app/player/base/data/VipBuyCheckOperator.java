package com.norlelor.video.app.player.base.data;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Checks a played video's VIP purchase state for one player; released with the presenter.
 */
public class VipBuyCheckOperator {
    private final String TAG = "VipBuyCheckOperator@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public VipBuyCheckOperator(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
    }
}
