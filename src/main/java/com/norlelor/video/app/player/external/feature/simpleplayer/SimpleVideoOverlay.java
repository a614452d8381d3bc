/*
 * Passes surface and frame-layout requests through to the wrapped engine overlay while tracking
 * the view group it currently sits in, so callers can ask for that parent.
 */
package com.norlelor.video.app.player.external.feature.simpleplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;

/**
 * The drawing view of a simple player: the engine's overlay, first placed in the page's view group.
 */
public class SimpleVideoOverlay implements IVideoOverlay {
    private final IVideoOverlay overlay;
    /**
     * Holds the group given at construction until the first changeParent call moves it.
     */
    private ViewGroup parent;

    public SimpleVideoOverlay(IVideoOverlay overlay, ViewGroup parent) {
        this.overlay = overlay;
        this.parent = parent;
    }

    public ViewGroup getParent() {
        return parent;
    }

    @Override
    public View getVideoSurfaceView() {
        return overlay.getVideoSurfaceView();
    }

    @Override
    public FrameLayout getVideoFrameLayout() {
        return overlay.getVideoFrameLayout();
    }

    @Override
    public void changeParent(ViewGroup newParent, ScreenMode screenMode) {
        // Recorded before delegating, so getParent already reports the new group while the wrapped
        // overlay is still moving.
        this.parent = newParent;
        overlay.changeParent(newParent, screenMode);
    }
}
