/*
 * Holds the bar's colours, max, progress and corner flag in fields; each setter changes them and
 * then calls invalidateSelf so the drawable's callback redraws it. Progress is clamped into 0..max
 * both when it is set and when max changes. draw reads the current bounds every time and builds
 * its gradients then, so a change of bounds needs no extra call.
 */
package com.norlelor.video.lib.share.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A horizontal progress bar: the background track over the whole bounds, and from the left the
 * part progress / max filled with the progress colour (a gradient from the start to the end
 * colour). Both ends are rounded when round corners are on.
 */
public class ProgressDrawable extends Drawable {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The default track is one partly transparent white. setBackgroundColor ignores null and empty
     * arrays, so this array always has at least one colour.
     */
    private int[] backgroundColors = new int[]{0x33FFFFFF};
    private int progressStartColor = 0xFFFFFFFF;
    private int progressEndColor = 0xFFFFFFFF;
    private int max = 100;
    private int progress;
    private boolean roundCorner;

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        invalidateSelf();
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamps the current progress to the new max, e.g. progress 80 then setMax(50) leaves
        // 50; a max of 0 or below leaves progress 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidateSelf();
    }

    public int getMax() {
        return max;
    }

    /** The filled amount, kept within 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidateSelf();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int startColor, int endColor) {
        this.progressStartColor = startColor;
        this.progressEndColor = endColor;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        setBackgroundColor(new int[]{color});
    }

    /** One colour fills the track; several make a left-to-right gradient. */
    public void setBackgroundColor(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.backgroundColors = colors;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        // Half the height turns each end into a semicircle, e.g. a bar 8 pixels high gets radius
        // 4.
        float radius = roundCorner ? b.height() / 2f : 0f;
        rect.set(b);
        // The paint is reused across draws, so the shader is cleared here; otherwise a gradient
        // left by an earlier array of several colours would hide the plain colour.
        if (backgroundColors.length == 1) {
            backgroundPaint.setShader(null);
            backgroundPaint.setColor(backgroundColors[0]);
        } else {
            backgroundPaint.setShader(new LinearGradient(b.left, 0, b.right, 0, backgroundColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Nothing to fill; checking max also keeps the division below from dividing by zero.
        if (max <= 0 || progress <= 0) {
            return;
        }
        // The fill's right edge is proportional to progress, e.g. bounds left 0 and width 200 with
        // progress 30 of max 100 gives 60.
        float right = b.left + b.width() * (progress / (float) max);
        rect.set(b.left, b.top, right, b.bottom);
        // The gradient spans only the filled part, so the end colour is reached at the fill's edge
        // rather than at the track's end.
        progressPaint.setShader(new LinearGradient(b.left, 0, right, 0, progressStartColor, progressEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent: the default track colour is partly transparent and rounded ends
        // leave the corners uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
