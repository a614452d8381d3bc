/*
 * An endlessly repeating ValueAnimator sweeps position from 0 to 1 every 1.5 s and invalidates the
 * view on each frame. onDraw turns that position into the left edge of a band one third of the
 * view's width, filled with a horizontal gradient. A negative position is the idle state that
 * onDraw skips, and stopAnimation restores it.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The light sweeping across the focused login button: a soft bright band that crosses the view
 * again and again from startAnimation until stopAnimation.
 */
public class SimpleFlashView extends View {
    private static final long DURATION = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * -1 marks the view as idle, and any negative value draws nothing.
     */
    private float position = -1f;

    public SimpleFlashView(Context context) {
        this(context, null);
    }

    public SimpleFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        position = -1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the width is 0 and there is no band width to compute.
        if (position < 0f || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // With a width of 300 the band is 100. Position 0 gives left=-100, just off the left edge,
        // and position 1 gives left=300, just off the right edge, so each pass enters and leaves
        // the view fully.
        float left = -band + (getWidth() + band) * position;
        // The shader is rebuilt on every frame because the gradient's coordinates move with the
        // band.
        paint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), paint);
    }
}
