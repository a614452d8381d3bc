package com.norlelor.video.app.player.business.controller.widget.views;

import android.os.Bundle;

/**
 * The overlay that holds a panel (TitleAndSeekBarOverlay holds the seek bar panel): the panel asks
 * it to show or hide with a show/hide type, and to drop or set its delayed hide (overlayKey: the
 * hide type).
 */
public interface OverlayWidgetView {
    void requestShowOverlay(int overlayKey, Bundle bundle);

    void requestHideOverlay(int overlayKey);

    void removeDelayHide(String caller);

    void sendDelayHide(int delayTime, int overlayKey, String caller);
}
