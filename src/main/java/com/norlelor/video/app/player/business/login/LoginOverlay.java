/*
 * Holds the overlay context and special-event listener it is given, and logs its creation and its
 * release; release drops both references.
 */
package com.norlelor.video.app.player.business.login;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;

/**
 * Login prompt over the player; created for all sources but the preview-style ones.
 */
public class LoginOverlay {
    private final String TAG = "LoginOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private OnSpecialEventListener mSpecialEventListener;

    public LoginOverlay(OverlayContext overlayContext, OnSpecialEventListener specialEventListener) {
        this.mOverlayContext = overlayContext;
        this.mSpecialEventListener = specialEventListener;
        LogUtils.d(TAG, "create");
    }

    /**
     * A second call only logs again and sets both fields to null once more.
     */
    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
        this.mSpecialEventListener = null;
    }
}
