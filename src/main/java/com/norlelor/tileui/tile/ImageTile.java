/*
 * Draws a drawable stretched over the tile's padded box, falling back to the default drawable
 * while no image is set. The wanted size is that drawable's intrinsic size. A non-rectangular
 * shape clips the canvas to a rounded-rect path before drawing. Tile.draw restores the canvas
 * afterwards, so the clip does not reach later tiles.
 */
package com.norlelor.tileui.tile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A picture: the image (or the default image while it has none), drawn in a shape. */
public class ImageTile extends Tile {
    public enum Shape {
        RECT,
        ROUND_RECT,
        CIRCLE
    }

    private Drawable image;
    private Drawable defaultImage;
    private Shape shape = Shape.RECT;
    private float cornerRadius;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable drawable) {
        this.image = drawable;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        // The bitmap is wrapped with the system resources, so it is scaled for the system density.
        setImage(bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap));
    }

    public Drawable getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(Drawable drawable) {
        this.defaultImage = drawable;
        invalidate();
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape == null ? Shape.RECT : shape;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        // A positive radius turns a plain rectangle into a rounded one, but a radius of 0 does not
        // switch it back. CIRCLE ignores the radius.
        if (radius > 0 && shape == Shape.RECT) {
            shape = Shape.ROUND_RECT;
        }
        invalidate();
    }

    @Override
    public int getContentWidth() {
        Drawable d = image != null ? image : defaultImage;
        // Drawables with no intrinsic size report -1, which is clamped to 0.
        return d == null ? 0 : Math.max(0, d.getIntrinsicWidth());
    }

    @Override
    public int getContentHeight() {
        Drawable d = image != null ? image : defaultImage;
        return d == null ? 0 : Math.max(0, d.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = image != null ? image : defaultImage;
        if (d == null) {
            return;
        }
        int l = getBounds().left + getPaddingLeft();
        int t = getBounds().top + getPaddingTop();
        int r = getBounds().right - getPaddingRight();
        int b = getBounds().bottom - getPaddingBottom();
        if (shape != Shape.RECT) {
            Path clip = new Path();
            RectF rect = new RectF(l, t, r, b);
            // CIRCLE rounds by half the shorter side. A 100×60 box gets radius 30, so a non-square
            // tile is drawn as a pill, not a circle.
            float radius = shape == Shape.CIRCLE ? Math.min(rect.width(), rect.height()) / 2f : cornerRadius;
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        d.setBounds(l, t, r, b);
        d.draw(canvas);
    }
}
