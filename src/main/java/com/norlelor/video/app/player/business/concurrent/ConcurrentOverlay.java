/*
 * Shows a full-screen, dimmed text prompt over the overlay context's root view. The view is built
 * on the first show, attached once and then only toggled between VISIBLE and GONE. release
 * detaches it and drops the context, so any later show returns at once.
 */
package com.norlelor.video.app.player.business.concurrent;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.gitvvideo.letv.R;

/**
 * Prompt shown when the account plays on too many devices at once (overlay 56). A show may be
 * taken over by an interceptor registered for this class (OverlayContext.register), as the
 * immersive players do with their own page.
 */
@OverlayTag(key = 56, priority = 14)
public class ConcurrentOverlay extends Overlay {
    private final String TAG = "ConcurrentOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private TextView promptView;

    public ConcurrentOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        this.mOverlayContext = overlayContext;
        overlayContext.register(this);
        LogUtils.d(TAG, "create");
    }

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        LogUtils.d(TAG, "onShow type=", showType);
        // After release the context is null, so a late show neither builds nor attaches the view.
        if (mOverlayContext == null) {
            return;
        }
        // The prompt is created once and reused by every later show.
        if (promptView == null) {
            promptView = new TextView(mOverlayContext.getContext());
            promptView.setText(R.string.player_concurrent_prompt);
            promptView.setTextColor(Color.WHITE);
            promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_28dp));
            promptView.setGravity(Gravity.CENTER);
            // ARGB black with alpha 0xE6 (230 of 255), so the video stays faintly visible behind
            // the text.
            promptView.setBackgroundColor(0xE6000000);
        }
        ViewGroup rootView = mOverlayContext.getRootView();
        // The parent check stops the view from being added twice, which Android rejects for a view
        // that already has a parent. If the root view is null, the prompt is made visible without
        // being attached, and getViewStatus then reports it hidden.
        if (promptView.getParent() == null && rootView != null) {
            rootView.addView(promptView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        promptView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        // Only sets the prompt to GONE; it stays attached, so the next show just makes it visible
        // again.
        if (promptView != null) {
            promptView.setVisibility(View.GONE);
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        // Counts as shown only when the prompt is both visible and attached.
        return promptView != null && promptView.getVisibility() == View.VISIBLE && promptView.getParent() != null
                ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int showType) {
        // Every show type uses the same tag.
        return "CONCURRENT_VIEW";
    }

    public void release() {
        LogUtils.d(TAG, "release");
        // Detaches the prompt but keeps the object; the null context then blocks any further show.
        if (promptView != null && promptView.getParent() instanceof ViewGroup) {
            ((ViewGroup) promptView.getParent()).removeView(promptView);
        }
        this.mOverlayContext = null;
    }
}
