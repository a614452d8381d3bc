package com.norlelor.video.player.corner;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds chosen corners of a corner-mark bitmap, so the mark fits the rounded corner of the
 * episode item it sits on.
 */
public class BitmapCornerUtils {
    /** Radius as a share of the bitmap's shorter side. */
    private static final float RADIUS_RATIO = 0.25f;

    public static Bitmap roundCorners(Bitmap source, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float r = Math.min(width, height) * RADIUS_RATIO;
        float[] radii = {
                topLeft ? r : 0, topLeft ? r : 0,
                topRight ? r : 0, topRight ? r : 0,
                bottomRight ? r : 0, bottomRight ? r : 0,
                bottomLeft ? r : 0, bottomLeft ? r : 0};
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }
}
