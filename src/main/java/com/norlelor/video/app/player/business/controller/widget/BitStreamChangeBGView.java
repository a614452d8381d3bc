/*
 * Draws a band of the background colour that grows from one edge over one second, with an optional
 * line drawable at its leading edge. startAnimation resets first, then drives progress from 0 to
 * 1. Each update redraws, and onDraw turns progress and direction into the band's bounds. Colour,
 * line and direction are read on each draw, so they should be set before the sweep starts.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background of the bitstream-change animation: a band of the background colour with a light line
 * at its edge sweeps across the view, then the listener is told the animation ended.
 */
public class BitStreamChangeBGView extends View {
    private static final long DURATION_MS = 1000;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable line;
    private float progress;
    /**
     * The default of 1 sweeps left to right when init is never called.
     */
    private int direction = 1;
    private ValueAnimator animator;
    private OnAnimationEndListener listener;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public BitStreamChangeBGView(Context context) {
        super(context);
    }

    public BitStreamChangeBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the sweep direction: 1 left to right, any other value right to left. */
    public void init(int direction) {
        this.direction = direction;
    }

    public void setBGColor(int color) {
        bgPaint.setColor(color);
    }

    public void setLine(int resId) {
        // A resId of 0 clears the line, so onDraw draws only the band.
        line = resId == 0 ? null : getResources().getDrawable(resId, null);
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        // Cancels any sweep still running, so two animators never drive progress at once.
        reset();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator: a ValueAnimator calls onAnimationEnd after onAnimationCancel.
            // Without this flag, a reset or restart would tell the listener the sweep had ended.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /** Stops a running sweep and clears the band. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress 0 draws nothing, which is how reset clears the band.
        if (progress <= 0f) {
            return;
        }
        int width = getWidth();
        // Example: width 400 and progress 0.25 give edge 100. Direction 1 fills 0 to 100, any
        // other direction fills 300 to 400.
        int edge = (int) (width * progress);
        int left = direction == 1 ? 0 : width - edge;
        int right = direction == 1 ? edge : width;
        canvas.drawRect(left, 0, right, getHeight(), bgPaint);
        if (line != null) {
            // The line sits at the moving edge: right for direction 1, left otherwise.
            int x = direction == 1 ? right : left;
            // Uses the drawable's intrinsic width when it is positive, else 2, and never less than
            // 1.
            int lineWidth = Math.max(1, line.getIntrinsicWidth() > 0 ? line.getIntrinsicWidth() : 2);
            // Integer division: for lineWidth 2 the bounds are x-1 to x+2, and for 3 they are also
            // x-1 to x+2.
            line.setBounds(x - lineWidth / 2, 0, x + lineWidth / 2 + 1, getHeight());
            line.draw(canvas);
        }
    }
}
