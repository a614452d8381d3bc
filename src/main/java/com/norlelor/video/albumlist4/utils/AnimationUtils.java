package com.norlelor.video.albumlist4.utils;

import android.content.Context;
import android.view.View;

/** Focus animations of the album lists. */
public class AnimationUtils {
    /** Shakes the view along the direction (View.FOCUS_*): the focus cannot go there. */
    public static void shakeAnimation(Context context, View view, int direction) {
        com.norlelor.video.component.utils.AnimationUtils.shakeAnimation(context, view, direction);
    }
}
