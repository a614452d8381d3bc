/*
 * Extends the block list so it can paint a rounded rectangle with a vertical two-colour gradient.
 * Callers store the colours, size, margin and radius through setters, and showBackground turns the
 * panel on and asks for a redraw. Only onDraw reads the stored values.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norlelor.video.component.widget.BlocksView;

/**
 * The result list of the search page; it can draw a rounded background panel behind the top of
 * the results (a gradient of two colours).
 */
public class SearchResultListView extends BlocksView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor;
    private int endColor;
    private int bgWidth;
    private int bgHeight;
    private int marginLeft;
    private int marginTop;
    private int radius;
    private boolean showBackground;

    public SearchResultListView(Context context) {
        super(context);
        // A view group skips onDraw unless this flag is cleared, and without onDraw the panel
        // would never be painted.
        setWillNotDraw(false);
    }

    public SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBackgroundColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void setBackgroundSize(int width, int height) {
        this.bgWidth = width;
        this.bgHeight = height;
    }

    public void setBackgroundMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
    }

    public void setBackgroundRadius(int radius) {
        this.radius = radius;
    }

    public void showBackground(boolean show) {
        this.showBackground = show;
        // The other setters do not redraw, so they should be called before this one; a change made
        // later shows only at the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The panel is drawn only when both sizes are positive, so with the zero defaults it stays
        // hidden even after showBackground(true).
        if (showBackground && bgWidth > 0 && bgHeight > 0) {
            // The gradient spans exactly the panel's height. With marginTop 20 and bgHeight 100,
            // startColor sits at y=20 and endColor at y=120, and CLAMP repeats the edge colours
            // outside that range.
            paint.setShader(new android.graphics.LinearGradient(0, marginTop, 0, marginTop + bgHeight, startColor, endColor,
                    android.graphics.Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(marginLeft, marginTop, marginLeft + bgWidth, marginTop + bgHeight), radius, radius, paint);
        }
    }
}
