/*
 * Static forms of ISimplePlayer's listener setter and key dispatch that take the player as their
 * first argument. As written, setAdInfoListener does nothing and dispatchKeyEvent returns false.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;

public abstract class SimplePlayerHelper {

    public static void setAdInfoListener(ISimplePlayer player, ISimplePlayer.OnAdInfoExtListener listener) {
    }

    public static boolean dispatchKeyEvent(ISimplePlayer player, KeyEvent event) {
        return false;
    }
}
