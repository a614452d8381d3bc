/*
 * Paints a bitmap stretched over the drawable's bounds through a clamped BitmapShader, clipped to
 * a round rectangle whose radius is either the set corner radius or, when circular, half the
 * shorter side. A null bitmap gives a drawable with no intrinsic size that draws nothing.
 */
package com.norlelor.imageprovider.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** Draws a bitmap with rounded corners, or as a circle. */
public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final RectF rect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final int width;
    private final int height;
    private float cornerRadius;
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Without Resources the density falls back to 160 dpi; getScaled* converts from the
        // bitmap's own density, e.g. a 100 px wide bitmap at 160 dpi on a 320 dpi display reports
        // 200.
        int density = res != null ? res.getDisplayMetrics().densityDpi : 160;
        // -1 is the Drawable convention for "no intrinsic size" when there is no bitmap.
        this.width = bitmap == null ? -1 : bitmap.getScaledWidth(density);
        this.height = bitmap == null ? -1 : bitmap.getScaledHeight(density);
        if (bitmap != null) {
            // No shader is set for a null bitmap; draw returns early in that case, so getShader is
            // never null below.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        invalidateSelf();
    }

    public boolean isCircular() {
        return circular;
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        rect.set(getBounds());
        // Scales the bitmap to fill the bounds without keeping its aspect, e.g. 200x100 into
        // 400x300 scales by 2 and 3, then moves it to the bounds' origin.
        shaderMatrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        shaderMatrix.postTranslate(rect.left, rect.top);
        paint.getShader().setLocalMatrix(shaderMatrix);
        // For 400x300 bounds, circular gives radius 150, so the short sides become full
        // semicircles.
        float radius = circular ? Math.min(rect.width(), rect.height()) / 2f : cornerRadius;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
