package com.norlelor.video.lib.share.utils;

import android.view.View;

/**
 * Applies a focus look to a view that does not hold the focus itself (a list item whose list
 * has it): the view is marked selected and the listener draws the focused or unfocused state.
 */
public class FocusViewUtils {
    public static void applyFocus(View view, boolean focused, View.OnFocusChangeListener listener) {
        if (view == null) {
            return;
        }
        view.setSelected(focused);
        if (listener != null) {
            listener.onFocusChange(view, focused);
        }
    }
}
