package com.norlelor.video.app.player.framework;

import android.os.Bundle;

import com.norlelor.video.player.feature.ui.overlay.IShowController;

import java.util.HashSet;

/**
 * Lets OverlayManager show and hide an Overlay as an IShowController: a show (or a forced show,
 * from OverlayContext.forceShowInternal) goes to onShow2, a
 * hide to onShowDetailed (the overlays' hide hook), the show-ready call to onHide2, and priority,
 * tag name, state, delay and together-show list come from the overlay. An overlay resumes a show
 * only when its interceptShow answers true.
 */
class ShowControllerWrapper implements IShowController {
    private final Overlay overlay;

    ShowControllerWrapper(Overlay overlay) {
        this.overlay = overlay;
    }

    Overlay getOverlay() {
        return overlay;
    }

    @Override
    public void show(int displayType, Bundle data) {
        overlay.setForceShown(false);
        overlay.onShow2(displayType, data);
    }

    /** A forced show: shown whatever else is shown; the overlay knows it by isForceShown. */
    void forceShow(int displayType, Bundle data) {
        overlay.setForceShown(true);
        overlay.onShow2(displayType, data);
    }

    @Override
    public void hide(int displayType, Bundle data, boolean isFinalHide, int hideDelay) {
        overlay.onShowDetailed(displayType, data, isFinalHide, hideDelay);
    }

    @Override
    public ViewStatus getCurrentState() {
        return overlay.getViewStatus();
    }

    @Override
    public int getPriority(int type) {
        return overlay.getPriority(type);
    }

    @Override
    public String getUIStyle(int type) {
        return overlay.getTagName(type);
    }

    @Override
    public void onShowReady(int displayType, Bundle data) {
        overlay.onHide2(displayType, data);
    }

    @Override
    public boolean onResumeCanShow(int displayType, Bundle data) {
        return overlay.interceptShow(displayType, data);
    }

    @Override
    public int getHideDelayTime(int displayType, int hideReason) {
        return 0;
    }

    int getShowDelay(int displayType, int orientation) {
        return overlay.getShowDelay(displayType, orientation);
    }

    @Override
    public boolean isNeedClear() {
        return overlay.isNeedClear();
    }

    @Override
    public void onShowBlocked() {
    }

    @Override
    public HashSet<String> getTogetherShowList(int viewKey, int showType) {
        return overlay.getTogetherShowList(viewKey, showType);
    }
}
