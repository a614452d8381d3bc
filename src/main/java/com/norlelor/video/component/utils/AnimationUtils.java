package com.norlelor.video.component.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;

/** Focus animations of list items: zoom on focus, shake at a border. */
public class AnimationUtils {
    /** Scales the view to scale when it gains focus and back to 1 when it loses it. */
    public static void zoomAnimation(View view, boolean hasFocus, float scale, int duration, boolean bringToFront) {
        if (view == null) {
            return;
        }
        float target = hasFocus ? scale : 1.0f;
        view.animate().cancel();
        view.animate().scaleX(target).scaleY(target).setDuration(duration).start();
        if (hasFocus && bringToFront) {
            view.bringToFront();
        }
    }

    public static void shakeAnimation(Context context, View view, int direction) {
        shakeAnimation(context, view, direction, 500L, 3.0f, 4.0f);
    }

    /**
     * Shakes the view along the direction (View.FOCUS_*) to show that the focus cannot go there:
     * distance in dp, times swings in the given duration.
     */
    public static void shakeAnimation(Context context, View view, int direction, long duration, float times, float distance) {
        if (view == null) {
            return;
        }
        float px = distance * context.getResources().getDisplayMetrics().density;
        boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, horizontal ? "translationX" : "translationY", 0f, px);
        animator.setInterpolator(new CycleInterpolator(times));
        animator.setDuration(duration);
        animator.start();
    }
}
