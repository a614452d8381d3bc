/*
 * Extends a Lottie animation view with one listener that is told when a play of the animation runs
 * to its end. A play cut short by cancel is not reported. Both constructors call init, so the
 * internal animator listener is attached once per instance however the view is created.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The diamond animation played when the player changes to a diamond (top VIP) bitstream; its
 * listener is told when one play of the animation ends.
 */
public class BitStreamDiamondView extends LottieAnimationView {
    private OnAnimationEndListener animationEndListener;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public BitStreamDiamondView(Context context) {
        super(context);
        init();
    }

    public BitStreamDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addAnimatorListener(new AnimatorListenerAdapter() {
            // Reset on each start and set on cancel, because Android animators also call
            // onAnimationEnd after onAnimationCancel; without it a cancelled play would be
            // reported as ended.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the end calls.
     */
    public void setAnimationEndListener(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
    }
}
