package com.norlelor.video.lib.share.utils;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Remote-control keys on a focused view: a direction key whose way is blocked (no view inside the
 * root to move the focus to) shakes the view in that direction.
 */
public class KeyEventHelper {
    private static final KeyEventHelper sInstance = new KeyEventHelper();

    public static KeyEventHelper getInstance() {
        return sInstance;
    }

    public void handleKeyEvent(ViewGroup root, View view, KeyEvent event) {
        if (root == null || view == null || event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return;
        }
        View next = FocusFinder.getInstance().findNextFocus(root, view, direction);
        if (next == null || next == view) {
            AnimationUtil.shakeAnimation(view.getContext(), view, direction);
        }
    }
}
