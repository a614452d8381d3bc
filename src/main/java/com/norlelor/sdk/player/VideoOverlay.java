package com.norlelor.sdk.player;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The plain overlay PlayerSdk.createVideoOverlay makes: a frame holding one surface view, filling
 * its parent.
 */
public class VideoOverlay extends FrameLayout implements IVideoOverlay {
    private final SurfaceView mSurfaceView;

    public VideoOverlay(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getVideoSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public FrameLayout getVideoFrameLayout() {
        return this;
    }

    /**
     * Moves the overlay into the new parent; the screen mode does not change how it is laid out.
     */
    @Override
    public void changeParent(ViewGroup parent, ScreenMode screenMode) {
        if (getParent() == parent) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent != null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
