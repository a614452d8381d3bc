package com.norlelor.video.lib.share.utils;

import android.view.View;
import android.view.ViewParent;

import com.gitvvideo.letv.R;

/**
 * Visibility and focus looks of the small buttons of a row: a view tagged
 * together_focus_hide_on_focused (a divider between two buttons) hides while its row has focus,
 * and a focused button zooms.
 */
public class VisibilityUtils {
    /** True for a view tagged to hide with its row's focus while that row holds the focus. */
    public static boolean shouldHide(View view) {
        if (view == null || !Boolean.TRUE.equals(view.getTag(R.id.together_focus_hide_on_focused))) {
            return false;
        }
        ViewParent parent = view.getParent();
        return parent instanceof View && ((View) parent).hasFocus();
    }

    /** Zooms a button that has brought itself to the front: to scale on focus, back to 1 after. */
    public static void animateFocus(View view, boolean hasFocus, float scale, int duration) {
        AnimationUtil.zoomAnimation(view, hasFocus, scale, duration, false);
    }

    /** Zooms a button to scale on focus (bringing it to the front), back to 1 after. */
    public static void zoomView(View view, boolean hasFocus, float scale, int duration) {
        AnimationUtil.zoomAnimation(view, hasFocus, scale, duration, true);
    }
}
