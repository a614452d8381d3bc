package com.norlelor.video.lib.share.home.child;

import android.view.View;

import com.norlelor.video.lib.share.utils.AnimationUtil;

/**
 * Zooms a view to the given scale while it has the focus, and back when it loses it.
 */
public class FocusChangedAnimListener implements View.OnFocusChangeListener {
    private final float scale;

    public FocusChangedAnimListener(float scale) {
        this.scale = scale;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AnimationUtil.zoomAnimation(v, hasFocus, scale, AnimationUtil.getZoomAnimationDuration(hasFocus));
    }
}
