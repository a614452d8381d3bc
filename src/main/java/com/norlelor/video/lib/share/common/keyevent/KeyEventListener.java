package com.norlelor.video.lib.share.common.keyevent;

import android.view.KeyEvent;

/**
 * Hears the keys of the home activity through KeyEventManager; returning true consumes the key.
 */
public interface KeyEventListener {
    boolean onKeyEvent(KeyEvent event);
}
