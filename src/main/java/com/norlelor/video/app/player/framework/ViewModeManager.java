/*
 * Stores the current view mode and zoom ratio and is the one place that changes them.
 * changeViewMode writes the new screen mode into the window params and applies the layout params
 * to the player view. It then notifies each registered listener with the old and new mode, and
 * fires the exit-full-screen listener when leaving FULLSCREEN. The one-argument form and
 * exitFullScreenMode both resolve to the three-argument form, so every mode change follows that
 * path.
 */
package com.norlelor.video.app.player.framework;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.OnViewModeChangeListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the player view's mode (window or full screen) and applies a change: the view takes the
 * layout params of the new mode from the window params, and the listeners are told. Leaving full
 * screen also tells the page's exit-full-screen listener.
 */
public class ViewModeManager {
    private final String tag = "Player/ViewModeManager@" + Integer.toHexString(hashCode());
    private final Context context;
    private final GalaPlayerView playerView;
    private final PlayerWindowParams windowParams;
    private final ExitFullScreenListener exitFullScreenListener;
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback without
     * disturbing the loop in changeViewMode.
     */
    private final List<OnViewModeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private GalaPlayerViewMode viewMode;
    private float zoomRatio;

    public ViewModeManager(Context context, GalaPlayerView playerView, PlayerWindowParams windowParams, float zoomRatio, ExitFullScreenListener exitFullScreenListener) {
        this.context = context;
        this.playerView = playerView;
        this.windowParams = windowParams;
        this.zoomRatio = zoomRatio;
        this.exitFullScreenListener = exitFullScreenListener;
        // The starting mode comes from the window params' screen mode, which keeps both in step
        // from construction on.
        this.viewMode = GalaPlayerViewModeUtil.getViewMode(windowParams.getScreenMode());
    }

    public void addOnViewModeChangeListener(OnViewModeChangeListener listener) {
        // A null or already registered listener is ignored, so no listener is called twice per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnViewModeChangeListener(OnViewModeChangeListener listener) {
        listeners.remove(listener);
    }

    public GalaPlayerViewMode getViewMode() {
        return viewMode;
    }

    public ScreenMode getScreenMode() {
        return GalaPlayerViewModeUtil.getScreenModeForOuter(viewMode);
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public boolean isSupportWindowScreen() {
        return windowParams.isSupportWindowMode();
    }

    public boolean changeViewMode(GalaPlayerViewMode newMode) {
        ScreenMode screenMode = GalaPlayerViewModeUtil.getScreenModeForInner(newMode);
        // Keeps the current zoom ratio and takes the layout params stored in the window params for
        // the new mode.
        return changeViewMode(newMode, windowParams.getLayoutParams(screenMode), zoomRatio);
    }

    public boolean changeViewMode(GalaPlayerViewMode newMode, ViewGroup.LayoutParams layoutParams, float ratio) {
        // Rejected before any state is touched, so the mode, ratio and window params stay as they
        // were.
        if (newMode == null || newMode == GalaPlayerViewMode.UNKNOWN) {
            return false;
        }
        GalaPlayerViewMode oldMode = viewMode;
        LogUtils.i(tag, "changeViewMode ", oldMode, " -> ", newMode, ", ratio=", ratio);
        // Mode and ratio are stored before the listeners run, so a listener calling getViewMode or
        // getZoomRatio sees the new values.
        viewMode = newMode;
        zoomRatio = ratio;
        ScreenMode screenMode = GalaPlayerViewModeUtil.getScreenModeForInner(newMode);
        windowParams.setScreenMode(screenMode);
        if (layoutParams != null && playerView != null) {
            playerView.setLayoutParams(layoutParams);
        }
        for (OnViewModeChangeListener listener : listeners) {
            listener.onViewModeChanged(oldMode, newMode, layoutParams, ratio);
        }
        if (oldMode == GalaPlayerViewMode.FULLSCREEN && newMode != GalaPlayerViewMode.FULLSCREEN && exitFullScreenListener != null) {
            exitFullScreenListener.onExitFullScreen();
        }
        // Layout and listeners run even for the same mode. For example, WINDOWED to WINDOWED
        // reapplies the layout and notifies, yet returns false.
        return oldMode != newMode;
    }

    public boolean exitFullScreenMode() {
        // Returns false without any change when the view is not full screen, or when window mode
        // is unsupported and there is no windowed mode to fall back to.
        if (viewMode != GalaPlayerViewMode.FULLSCREEN || !windowParams.isSupportWindowMode()) {
            return false;
        }
        return changeViewMode(GalaPlayerViewMode.WINDOWED);
    }

    public void release() {
        listeners.clear();
    }
}
