package com.norlelor.video.app.player.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide and fade animations of the player's panels.
 */
public class ViewAnimationUtils {
    /**
     * Slides the view in (show) or out over the distance: horizontally from the left side when
     * horizontal, else from below; with fade it also fades from (or to) fromAlpha. The view is
     * visible while it runs and gone after a slide out.
     */
    public static void animateIn(final View view, boolean show, boolean horizontal, int duration, int distance, float fromAlpha,
                                 final Animation.AnimationListener listener, Interpolator interpolator) {
        float offset = show ? -distance : 0;
        float end = show ? 0 : -distance;
        TranslateAnimation translate = horizontal
                ? new TranslateAnimation(offset, end, 0, 0)
                : new TranslateAnimation(0, 0, -offset, -end);
        AlphaAnimation alpha = show ? new AlphaAnimation(fromAlpha, 1f) : new AlphaAnimation(1f, fromAlpha);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        final boolean hideAtEnd = !show;
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideAtEnd) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }
}
