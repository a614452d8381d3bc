package com.norlelor.video.player.feature.ui.overlay;

import android.view.KeyEvent;

/**
 * Takes part in the player's key handling (OverlayManager): onInterceptKeyEvent claims a key,
 * and a claimed key goes to dispatchKeyEvent.
 */
public interface OverlayShowListener {
    boolean onInterceptKeyEvent(KeyEvent event);

    boolean dispatchKeyEvent(KeyEvent event);
}
