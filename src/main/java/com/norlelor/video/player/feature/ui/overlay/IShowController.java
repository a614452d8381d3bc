package com.norlelor.video.player.feature.ui.overlay;

import android.os.Bundle;

import java.util.HashSet;

/**
 * A view that OverlayManager shows and hides by key, ordered by priority: the higher priority
 * wins unless the two may show together.
 */
public interface IShowController {
    enum ViewStatus {
        STATUS_SHOW,
        STATUS_HIDE,
        STATUS_INVALID
    }

    void show(int displayType, Bundle data);

    void hide(int displayType, Bundle data, boolean isFinalHide, int hideDelay);

    ViewStatus getCurrentState();

    int getPriority(int type);

    String getUIStyle(int type);

    /** Called before show; the view may prepare itself. */
    void onShowReady(int displayType, Bundle data);

    /** Whether a show that was blocked may happen once the blocking view hides. */
    boolean onResumeCanShow(int displayType, Bundle data);

    int getHideDelayTime(int displayType, int hideReason);

    boolean isNeedClear();

    /** Called when a show is refused because a higher-priority view is shown. */
    void onShowBlocked();

    HashSet<String> getTogetherShowList(int viewKey, int showType);
}
