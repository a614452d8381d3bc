package com.norlelor.video.lib.share.utils;

import android.view.View;

/**
 * Hands a view's focus state to a focus listener, as if the view's focus had changed to it.
 */
public class FocusChangeUtils {
    public static void dispatchFocusChange(View view, boolean hasFocus, View.OnFocusChangeListener listener) {
        if (view != null && listener != null) {
            listener.onFocusChange(view, hasFocus);
        }
    }
}
