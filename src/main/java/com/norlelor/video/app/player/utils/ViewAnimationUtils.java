package com.norlelor.video.app.player.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

    /**
     * Slides the view by distance pixels (negative: upward) over the duration: out moves it from
     * its place to the distance, else it comes from the distance to its place; with alpha it also
     * fades out (or in). The animator is started; the listener hears it.
     */
    public static Animator animateView(View view, boolean out, boolean withAlpha, int distance, int duration,
                                       Animator.AnimatorListener listener, Interpolator interpolator) {
        return out
                ? animateView(view, false, withAlpha, duration, 0f, distance, listener, interpolator)
                : animateView(view, true, withAlpha, duration, distance, 0f, listener, interpolator);
    }

    /**
     * Moves the view from fromY to toY (translation, pixels) over the duration; with alpha it fades
     * in when show, else out. The view is visible while it runs.
     */
    public static Animator animateView(View view, boolean show, boolean withAlpha, int duration, float fromY, float toY,
                                       Animator.AnimatorListener listener, Interpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        if (withAlpha) {
            ObjectAnimator alpha = show
                    ? ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                    : ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            set.playTogether(translate, alpha);
        } else {
            set.play(translate);
        }
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        if (listener != null) {
            set.addListener(listener);
        }
        view.setVisibility(View.VISIBLE);
        set.start();
        return set;
    }

    /**
     * A bottom panel coming in (show) from offset times its height below, or going out to it; with
     * alpha it also fades.
     */
    public static Animator animateView(View view, boolean show, boolean withAlpha, int duration, float offset,
                                       Animator.AnimatorListener listener) {
        float distance = offset * heightOf(view);
        return show
                ? animateView(view, true, withAlpha, duration, distance, 0f, listener, null)
                : animateView(view, false, withAlpha, duration, 0f, distance, listener, null);
    }

    /** A bottom panel coming in or going out by offset times its height, fading as it goes. */
    public static Animator animateView(View view, boolean show, int duration, float offset, Animator.AnimatorListener listener) {
        return animateView(view, show, true, duration, offset, listener);
    }

    /** The view's height, or its layout height before it is laid out. */
    private static int heightOf(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        return view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : 0;
    }
}
