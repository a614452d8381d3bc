package com.norlelor.video.lib.share.utils;

import android.view.KeyEvent;

/**
 * Names of key codes for logs ("KEYCODE_DPAD_DOWN").
 */
public class KeyCodeNames {
    public static String keyCodeToString(int keyCode) {
        return KeyEvent.keyCodeToString(keyCode);
    }
}
