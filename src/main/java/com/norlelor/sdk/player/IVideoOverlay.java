package com.norlelor.sdk.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view a player draws into: the surface view and the frame that holds it.
 */
public interface IVideoOverlay {
    View getVideoSurfaceView();

    FrameLayout getVideoFrameLayout();

    void changeParent(ViewGroup parent, ScreenMode screenMode);
}
