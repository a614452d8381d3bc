package com.norlelor.video.app.player.base.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Free-to-pay check of one video; released with the presenter.
 */
public class FreeToPayCheck {
    private final String TAG = "FreeToPayCheck@" + Integer.toHexString(hashCode());

    public FreeToPayCheck() {
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
