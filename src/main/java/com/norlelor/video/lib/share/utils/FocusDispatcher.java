package com.norlelor.video.lib.share.utils;

import android.view.View;

/**
 * Hands a child view's focus change on to the listener that follows the focus of a whole item
 * (a list item's view holder), so the item reacts to each of its children the same way.
 */
public class FocusDispatcher {

    public static void dispatch(View view, boolean hasFocus, View.OnFocusChangeListener listener) {
        if (view != null && listener != null) {
            listener.onFocusChange(view, hasFocus);
        }
    }
}
