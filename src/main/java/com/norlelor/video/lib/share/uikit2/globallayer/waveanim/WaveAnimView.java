package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A layer over the page that draws waves (rings growing and fading) around the play button of the
 * focused item, while that item asks for them.
 */
public class WaveAnimView extends View {
    /** An item that shows waves around its play button when focused. */
    public interface WaveAnimItem {
        boolean enableWaveAnim();

        /** The play button's centre in the item view's own coordinates. */
        float getPlayBtnCenterX();

        float getPlayBtnCenterY();

        /** The zoom of the focused item. */
        float getItemScale();

        int getWaveColor();

        Drawable getPlayBtn();

        String getTheme();

        void hidePlayCuteImage();

        void showPlayCuteImage();

        /** The object that answers for the item (the view itself or a delegate). */
        WaveAnimItem getItemView();
    }

    private static final long DURATION = 1500L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private WaveAnimItem item;
    private View target;
    private float progress;

    public WaveAnimView(Context context) {
        this(context, null);
    }

    public WaveAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Starts the waves around the play button of a focused item view. */
    public void startAnim(WaveAnimItem waveItem, View targetView) {
        stopAnim();
        item = waveItem;
        target = targetView;
        item.hidePlayCuteImage();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (item != null) {
            item.showPlayCuteImage();
        }
        item = null;
        target = null;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item == null || target == null) {
            return;
        }
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(other);
        float scale = item.getItemScale() > 0 ? item.getItemScale() : 1f;
        float cx = other[0] - self[0] + item.getPlayBtnCenterX() * scale;
        float cy = other[1] - self[1] + item.getPlayBtnCenterY() * scale;
        Drawable button = item.getPlayBtn();
        float base = button == null ? 20f : Math.max(button.getIntrinsicWidth(), button.getIntrinsicHeight()) / 2f;
        paint.setColor(item.getWaveColor());
        paint.setStrokeWidth(base / 6f + 1f);
        for (int i = 0; i < 2; i++) {
            float p = (progress + i * 0.5f) % 1f;
            paint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(cx, cy, base * (1f + p), paint);
        }
        if (button != null) {
            int half = (int) base;
            button.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            button.draw(canvas);
        }
    }
}
