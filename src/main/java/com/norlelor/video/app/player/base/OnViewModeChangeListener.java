package com.norlelor.video.app.player.base;

import android.view.ViewGroup;

import com.norlelor.video.app.player.framework.GalaPlayerViewMode;

/**
 * Told when the player view changes between window and full screen.
 */
public interface OnViewModeChangeListener {
    void onViewModeChanged(GalaPlayerViewMode oldMode, GalaPlayerViewMode newMode, ViewGroup.LayoutParams layoutParams, float zoomRatio);
}
