/*
 * A ValueAnimator moves one progress value from 0 to 1 over 1.2 s, and each frame stores it and
 * invalidates the view, so onDraw paints from that field and the view's size alone. A progress of
 * 0 means nothing is drawn, so both the natural end of a burst and unbindAnim set it back to 0 to
 * blank the canvas.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fireworks over the logged-out login button: one burst of sparks flying out from the centre
 * and fading. startAnim plays a burst (none while one is playing), unbindAnim stops it and clears
 * the view; the listener hears the start and end of each burst.
 */
public class FireWorkView extends View {
    private static final int SPARKS = 12;
    private static final long DURATION = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private OnFireWorkAnimListener listener;

    public interface OnFireWorkAnimListener {
        void onAnimStart();

        void onAnimEnd();
    }

    public FireWorkView(Context context) {
        this(context, null);
    }

    public FireWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFF5D7BA"));
    }

    public void setOnFireWorkAnimListener(OnFireWorkAnimListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        // A call made while a burst is running is ignored, not restarted. A finished or cancelled
        // animator is replaced by a new one with new listeners.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible as the burst begins, before the listener hears
                // onAnimStart.
                setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Zeroing progress before invalidating sends onDraw to its early return, so the
                // view is left empty once the burst is over.
                progress = 0f;
                invalidate();
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    public void unbindAnim() {
        if (animator != null) {
            // Listeners are removed before cancel because ValueAnimator.cancel also fires
            // onAnimationEnd, and the outside listener would otherwise hear onAnimEnd from an
            // unbind.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The sparks move out to the nearer half-dimension. In a 200x100 view, cx=100 and cy=50.
        // At progress 0.5 the reach is 25 px and the alpha is round(255*0.5)=128, so sparks fade
        // as they spread.
        float reach = Math.min(cx, cy) * progress;
        paint.setAlpha(Math.round(255 * (1f - progress)));
        for (int i = 0; i < SPARKS; i++) {
            // The twelve sparks sit 30 degrees apart, starting to the right of the centre, and
            // each one is a 4 px dot.
            double angle = 2 * Math.PI * i / SPARKS;
            canvas.drawCircle(cx + (float) Math.cos(angle) * reach, cy + (float) Math.sin(angle) * reach, 4f, paint);
        }
    }
}
