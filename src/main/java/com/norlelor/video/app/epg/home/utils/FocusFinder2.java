package com.norlelor.video.app.epg.home.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

/**
 * Which view the home screen remembers when its window loses focus, and which view gets the focus
 * back: the remembered view while it is still shown and focusable, else its nearest focusable
 * ancestor.
 */
public class FocusFinder2 {
    public static View findFocusView(Activity activity, View focus) {
        if (focus != null) {
            return focus;
        }
        return activity == null ? null : activity.getCurrentFocus();
    }

    public static View findRestoreView(View view) {
        View candidate = view;
        while (candidate != null) {
            if (candidate.isAttachedToWindow() && candidate.isShown() && candidate.isFocusable()) {
                return candidate;
            }
            ViewParent parent = candidate.getParent();
            candidate = parent instanceof View ? (View) parent : null;
        }
        return view;
    }
}
