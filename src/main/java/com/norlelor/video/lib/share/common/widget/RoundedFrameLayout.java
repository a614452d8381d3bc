package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame (as a card player's window) whose children are clipped to rounded corners while
 * rounding is on. The round mode picks the corners: 0 rounds all four, otherwise a mask of
 * ROUND_TOP_LEFT, ROUND_TOP_RIGHT, ROUND_BOTTOM_RIGHT and ROUND_BOTTOM_LEFT. The rounded area is
 * the clip rect when one is set (the player window inside the frame), otherwise the whole frame.
 */
public class RoundedFrameLayout extends FrameLayout {
    public static final int ROUND_ALL = 0;
    public static final int ROUND_TOP_LEFT = 1;
    public static final int ROUND_TOP_RIGHT = 2;
    public static final int ROUND_BOTTOM_RIGHT = 4;
    public static final int ROUND_BOTTOM_LEFT = 8;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int radius;
    private int roundMode = ROUND_ALL;
    private boolean needRounded;
    private RectF clipRect;

    public RoundedFrameLayout(Context context) {
        super(context);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    public void setNeedRounded(boolean needRounded) {
        this.needRounded = needRounded;
        invalidate();
    }

    public void setClipRoundRect(RectF clipRect) {
        this.clipRect = clipRect;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!needRounded || radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (clipRect != null) {
            bounds.set(clipRect);
        } else {
            bounds.set(0, 0, getWidth(), getHeight());
        }
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii(), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    private float[] radii() {
        float tl = corner(ROUND_TOP_LEFT);
        float tr = corner(ROUND_TOP_RIGHT);
        float br = corner(ROUND_BOTTOM_RIGHT);
        float bl = corner(ROUND_BOTTOM_LEFT);
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    private float corner(int flag) {
        return roundMode == ROUND_ALL || (roundMode & flag) != 0 ? radius : 0;
    }
}
