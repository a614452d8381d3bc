/*
 * Only zooms keep state: each view's running zoom is held in a weak map, so a new zoom on the same
 * view cancels the old one and isZoomStarted can query it. The other helpers fire one untracked
 * animation per call. Shake, fade and slide use view Animations, which move only what is drawn,
 * while alphaAnimation and bottomViewAnimation use ObjectAnimators that change the view's real
 * alpha or translationY.
 */
package com.norlelor.video.lib.share.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The focus and hint animations of the TV screens: zoom on focus, shake at an edge the focus can't
 * leave, fades and slides of tips and panels.
 */
public class AnimationUtil {
    public static final int ZOOM_IN_DURATION = 300;
    public static final int ZOOM_OUT_DURATION = 200;

    /**
     * Weak keys keep a detached view from being held by its entry. An entry is removed when its
     * zoom ends or when a newer zoom on the same view takes over.
     */
    private static final Map<View, ValueAnimator> sZoomAnimators = new WeakHashMap<>();

    /**
     * Callbacks of a zoom: each frame's scale, its start and its end.
     */
    public interface AnimationCallbackV2 {
        void onAnimationUpdate(float value);

        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }

    public static int getZoomAnimationDuration(boolean hasFocus) {
        // Gaining focus zooms in over 300 ms, and losing it zooms back over 200 ms.
        return hasFocus ? ZOOM_IN_DURATION : ZOOM_OUT_DURATION;
    }

    public static void zoomAnimation(View view, boolean hasFocus, float scale) {
        zoomAnimation(view, hasFocus, scale, getZoomAnimationDuration(hasFocus), true, null);
    }

    public static void zoomAnimation(View view, boolean hasFocus, float scale, int duration) {
        zoomAnimation(view, hasFocus, scale, duration, true, null);
    }

    public static void zoomAnimation(View view, boolean hasFocus, float scale, int duration, boolean bringToFront) {
        zoomAnimation(view, hasFocus, scale, duration, bringToFront, null);
    }

    /**
     * Zooms the view from its present scale to scale on focus, back to 1 on losing it. A zoom
     * still running on the view is cancelled first.
     */
    public static void zoomAnimation(final View view, boolean hasFocus, float scale, int duration,
                                     boolean bringToFront, final AnimationCallbackV2 callback) {
        if (view == null) {
            return;
        }
        // The old zoom is cancelled before the scale is read, so the new zoom starts wherever the
        // interrupted one stopped. For example, a zoom-in to 1.1 cut off at 1.05 then shrinks from
        // 1.05 to 1. Because the entry is removed first, the cancelled animator's end callback
        // finds nothing to remove.
        ValueAnimator running = sZoomAnimators.remove(view);
        if (running != null) {
            running.cancel();
        }
        // Only scaleX is read, since every frame sets X and Y to the same value.
        float from = view.getScaleX();
        float to = hasFocus ? scale : 1.0f;
        // Only a zoom-in brings the view to the front, so the enlarged view draws over its
        // neighbours.
        if (hasFocus && bringToFront) {
            view.bringToFront();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
                if (callback != null) {
                    callback.onAnimationUpdate(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This identity check makes a finished zoom remove only its own entry, never one
                // belonging to a newer zoom on the same view.
                if (sZoomAnimators.get(view) == animator) {
                    sZoomAnimators.remove(view);
                }
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        // The animator is registered before start, so the map holds it from the first callback on.
        sZoomAnimators.put(view, animator);
        animator.start();
    }

    /**
     * Whether a zoom started by zoomAnimation is still running on the view.
     */
    public static boolean isZoomStarted(View view) {
        ValueAnimator animator = sZoomAnimators.get(view);
        // A view that was never zoomed, or whose zoom has ended, has no entry and gives false.
        return animator != null && animator.isRunning();
    }

    public static void shakeAnimation(Context context, View view, int direction) {
        // The defaults are 500 ms, three swings and a distance of 4.
        shakeAnimation(context, view, direction, 500L, 3.0f, 4.0f);
    }

    /**
     * Shakes the view along the direction the focus could not go (View.FOCUS_LEFT / RIGHT / UP /
     * DOWN): cycles swings of distance design pixels in duration milliseconds.
     */
    public static void shakeAnimation(Context context, View view, int direction, long duration, float cycles, float distance) {
        if (view == null) {
            return;
        }
        // The distance is rounded to whole design pixels before conversion, so 4.4 becomes 4.
        float px = ResourceUtil.getPx(Math.round(distance));
        TranslateAnimation animation;
        // Up and down shake vertically. Every other value, including one that is not a focus
        // direction, shakes horizontally.
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            animation = new TranslateAnimation(0, 0, 0, px);
        } else {
            animation = new TranslateAnimation(0, px, 0, 0);
        }
        // CycleInterpolator swings the offset back and forth around 0 cycles times, so the view
        // ends where it started.
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(duration);
        // Any animation still on the view is stopped first, so the shake starts from rest.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    public static void alphaAnimation(View view, float from, float to, int duration) {
        alphaAnimation(view, from, to, duration, null);
    }

    public static void alphaAnimation(View view, float from, float to, int duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // An ObjectAnimator changes the real alpha property, so the end value remains after the
        // animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void fadeInAnimation(View view, float from, int duration) {
        fadeInAnimation(view, from, duration, null);
    }

    public static void fadeInAnimation(View view, float from, int duration, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, 1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        // The view is made visible before the fade starts so the fade can be seen.
        // fadeOutAnimation does not change visibility.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void fadeOutAnimation(View view, float from, int duration, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Slides the view by fractions of its own height.
     */
    public static void translateAnimationY(View view, float fromYDelta, float toYDelta, int duration, Interpolator interpolator) {
        translateAnimationY(view, fromYDelta, toYDelta, duration, interpolator, null);
    }

    public static void translateAnimationY(View view, float fromYDelta, float toYDelta, int duration, Animation.AnimationListener listener) {
        translateAnimationY(view, fromYDelta, toYDelta, duration, null, listener);
    }

    private static void translateAnimationY(View view, float fromYDelta, float toYDelta, int duration,
                                            Interpolator interpolator, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        // The deltas are fractions of the view's own height, so going from 0 to 1 slides it down
        // by one full height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(duration);
        // fillAfter keeps the view drawn at the end offset; its layout position does not change.
        animation.setFillAfter(true);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Slides a bottom panel in from offset pixels below (show) or out to them (hide).
     */
    public static void bottomViewAnimation(View view, boolean show, int duration, float offset, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // Showing runs translationY from offset to 0, and hiding runs it from 0 to offset. With an
        // offset of 100, a hidden panel stays 100 px lower than its layout place.
        ObjectAnimator animator = show
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, offset);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
