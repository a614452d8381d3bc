package com.norlelor.video.player.ads.pause;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.player.ads.AdDisplayState;

/**
 * The full-screen pause ad (delivery type 34): the paused video's cover fills the layer behind the
 * ad's content.
 */
public class PauseViewMain extends PauseViewBase {
    protected ImageView coverView;

    /** The main content goes in at the bottom of the view; the cover is put back beneath it. */
    @Override
    protected void bindMain(AdDisplayState state) {
        super.bindMain(state);
        if (coverView != null && coverView.getParent() == rootView && rootView.indexOfChild(coverView) != 0) {
            rootView.removeView(coverView);
            rootView.addView(coverView, 0);
        }
    }

    @Override
    protected void bindParts(AdDisplayState state) {
        super.bindParts(state);
        if (state.coverDrawable != null) {
            if (coverView == null) {
                coverView = new ImageView(getContext());
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                rootView.addView(coverView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            coverView.setImageDrawable(state.coverDrawable);
            coverView.setVisibility(View.VISIBLE);
        } else if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }
}
