/*
 * Callback that IGalaVideoPlayer registers; it receives the player along with each key event and
 * returns a boolean.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;

public interface KeyEventCallback {

    boolean onKeyEvent(IGalaVideoPlayer player, KeyEvent event);
}
