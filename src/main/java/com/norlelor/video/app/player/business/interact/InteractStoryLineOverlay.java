package com.norlelor.video.app.player.business.interact;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Story line of an interactive video over the player's root view, created by VodPresenter when
 * "enable_interactive_video" is set and the device supports interactive video.
 */
public class InteractStoryLineOverlay {
    private final String TAG = "InteractStoryLineOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final Context mContext;
    private ViewGroup mRootView;

    public InteractStoryLineOverlay(OverlayContext overlayContext, Context context, ViewGroup rootView) {
        this.mOverlayContext = overlayContext;
        this.mContext = context;
        this.mRootView = rootView;
        LogUtils.d(TAG, "create");
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
        this.mRootView = null;
    }
}
