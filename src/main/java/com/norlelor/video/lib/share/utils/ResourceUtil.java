/*
 * Reads strings, dimensions, colours, drawables and bitmaps from the application context's
 * resources. A missing id is logged, and the method returns "", 0, transparent or null instead of
 * throwing. Screen metrics give the screen's size and scale design pixels to real pixels. The
 * rounded-drawable helpers build either a GradientDrawable with a large radius or a private
 * Drawable that paints a bitmap through a shader clipped to a path with chosen rounded corners.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Resources of the application context. Sizes given in design pixels (getPx) are laid out for a
 * 1920 x 1080 screen and scaled to the real screen: getPx by its width, getPxShort by its short
 * side.
 */
public class ResourceUtil {
    private static final String TAG = "ResourceUtil";
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    public static Context getContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getStr(int resId) {
        try {
            return getResource().getString(resId);
        } catch (Resources.NotFoundException e) {
            // Ids are logged in hex, the form in which resource ids are usually read.
            LogUtils.e(TAG, "getStr not found: ", Integer.toHexString(resId));
            return "";
        }
    }

    public static String getStr(int resId, Object... formatArgs) {
        try {
            return getResource().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getStr not found: ", Integer.toHexString(resId));
            return "";
        }
    }

    public static int getDimen(int resId) {
        try {
            // getDimension returns a float that the cast cuts toward zero, so 10.7 px gives 10;
            // getDimensionPixelSize below rounds instead and keeps any non-zero size at least 1
            // px.
            return (int) getResource().getDimension(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getDimen not found: ", Integer.toHexString(resId));
            return 0;
        }
    }

    public static int getDimensionPixelSize(int resId) {
        try {
            return getResource().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getDimensionPixelSize not found: ", Integer.toHexString(resId));
            return 0;
        }
    }

    public static int getColor(int resId) {
        try {
            // The null theme reads the colour as defined, without resolving theme attributes.
            return getResource().getColor(resId, null);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getColor not found: ", Integer.toHexString(resId));
            return Color.TRANSPARENT;
        }
    }

    public static ColorStateList getColorStateList(int resId) {
        try {
            return getResource().getColorStateList(resId, null);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getColorStateList not found: ", Integer.toHexString(resId));
            return null;
        }
    }

    public static Drawable getDrawable(int resId) {
        // Id 0 is never a valid resource, so a name getDrawableId cannot find gives null here
        // without a lookup or a logged error.
        if (resId == 0) {
            return null;
        }
        try {
            return getResource().getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            LogUtils.e(TAG, "getDrawable not found: ", Integer.toHexString(resId));
            return null;
        }
    }

    /**
     * The id of the drawable of that name, 0 when there is none.
     */
    public static int getDrawableId(String name) {
        // Looked up by name at run time rather than through a compiled id; a name with no drawable
        // gives 0.
        return getResource().getIdentifier(name, "drawable", getPackageName());
    }

    public static Drawable getDrawableFromResidStr(String name) {
        return getDrawable(getDrawableId(name));
    }

    /**
     * A colour drawable of a "#RRGGBB" / "#AARRGGBB" string; null when the string is no colour.
     */
    public static Drawable getColorDrawableFromStr(String color) {
        if (color == null || color.trim().length() == 0) {
            return null;
        }
        try {
            // Color.parseColor also accepts colour names such as "red"; a string it cannot read
            // throws IllegalArgumentException, caught below.
            return new ColorDrawable(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException e) {
            LogUtils.w(TAG, "getColorDrawableFromStr bad colour: ", color);
            return null;
        }
    }

    public static Bitmap getBitmap(int resId) {
        try {
            // decodeResource gives null for resources that are not bitmap images, such as XML
            // drawables, and getRoundedBitmapDrawable relies on that for its fallback.
            return BitmapFactory.decodeResource(getResource(), resId);
        } catch (Exception e) {
            LogUtils.e(TAG, "getBitmap failed: ", Integer.toHexString(resId), e);
            return null;
        }
    }

    public static int getScreenWidth() {
        return getResource().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResource().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen diagonal in whole inches.
     */
    public static long getScreenSize() {
        DisplayMetrics dm = getResource().getDisplayMetrics();
        if (dm.xdpi <= 0 || dm.ydpi <= 0) {
            return 0;
        }
        // Pixels over dots per inch give inches per side. For example, 1920 x 1080 at 40 dpi each
        // way is 48 by 27 inches, and sqrt(3033) is about 55.07, returned as 55.
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.round(Math.sqrt(w * w + h * h));
    }

    /**
     * A size in design pixels (of a 1920 wide screen) scaled to the width of the screen.
     */
    public static int getPx(int designPx) {
        // The product is taken in int before the float division; for example, getPx(100) on a 1280
        // wide screen gives 128000 / 1920 = 66.67, rounded to 67.
        return Math.round(designPx * getScreenWidth() / (float) DESIGN_WIDTH);
    }

    /**
     * A size in design pixels (of a 1080 high screen) scaled to the short side of the screen.
     */
    public static int getPxShort(int designPx) {
        // Using the short side keeps the scale the same when the screen is turned; for example,
        // getPxShort(100) on 1280 x 720 gives 72000 / 1080 = 66.67, rounded to 67.
        int shortSide = Math.min(getScreenWidth(), getScreenHeight());
        return Math.round(designPx * shortSide / (float) DESIGN_HEIGHT);
    }

    /**
     * A filled shape of the colour with round ends.
     */
    public static Drawable getRoundedDrawableWithColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The radius is the design height scaled to the screen, for example 1080 on a 1920 wide
        // screen; GradientDrawable draws no corner larger than half the shape's short side, so the
        // short ends become semicircles.
        drawable.setCornerRadius(getPx(DESIGN_HEIGHT));
        return drawable;
    }

    public static Drawable getRoundedBitmapDrawable(int resId, boolean topLeft, boolean topRight,
                                                    boolean bottomRight, boolean bottomLeft) {
        Bitmap bitmap = getBitmap(resId);
        if (bitmap == null) {
            // With no bitmap, the plain drawable of the id is returned, with square corners.
            return getDrawable(resId);
        }
        return getRoundedBitmapDrawable(bitmap, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getRoundedBitmapDrawable(Bitmap bitmap, boolean topLeft, boolean topRight,
                                                    boolean bottomRight, boolean bottomLeft) {
        // The default radius is 8 design pixels; for example, on a 1280 wide screen 8 * 1280 /
        // 1920 = 5.33 rounds to 5 px.
        return getRoundedBitmapDrawable(bitmap, topLeft, topRight, bottomRight, bottomLeft, getPx(8));
    }

    /**
     * The bitmap with the flagged corners rounded by radius pixels.
     */
    public static Drawable getRoundedBitmapDrawable(Bitmap bitmap, boolean topLeft, boolean topRight,
                                                    boolean bottomRight, boolean bottomLeft, float radius) {
        if (bitmap == null) {
            return null;
        }
        return new CornerBitmapDrawable(bitmap, new boolean[]{topLeft, topRight, bottomRight, bottomLeft}, radius);
    }

    /**
     * Paints the whole bitmap, stretched to the bounds, through a clamped BitmapShader, and lets
     * the path's shape do the rounding, so only pixels inside the rounded rectangle are drawn.
     */
    private static class CornerBitmapDrawable extends Drawable {
        private final Bitmap mBitmap;
        /**
         * Flags in the order top-left, top-right, bottom-right, bottom-left, the same order in
         * which Path.addRoundRect reads its radius pairs.
         */
        private final boolean[] mCorners;
        private final float mRadius;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Path mPath = new Path();
        private final Matrix mMatrix = new Matrix();

        CornerBitmapDrawable(Bitmap bitmap, boolean[] corners, float radius) {
            mBitmap = bitmap;
            mCorners = corners;
            mRadius = radius;
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Scales the shader so the bitmap fills the bounds exactly, then moves it to the
            // bounds' origin. For example, a 200 x 100 bitmap in 400 x 100 bounds at (10, 0) is
            // stretched 2x wide and shifted 10 px right.
            mMatrix.setScale(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
            mMatrix.postTranslate(bounds.left, bounds.top);
            mPaint.getShader().setLocalMatrix(mMatrix);
            float[] radii = new float[8];
            // Each corner takes an x and a y radius: both the set radius, or both 0 for a square
            // corner.
            for (int i = 0; i < 4; i++) {
                float r = mCorners[i] ? mRadius : 0;
                radii[i * 2] = r;
                radii[i * 2 + 1] = r;
            }
            mPath.reset();
            // The path is built only here, so draw paints nothing until bounds have been set.
            mPath.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mBitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter go to the paint that draw uses, and the drawable then
            // asks to be redrawn.
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the cut-off corners stay transparent whatever the bitmap holds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
