package com.norlelor.video.app.epg.home.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The home tab bar's focus indicator: a bar drawn behind the focused tab, centred on the tab's
 * centre, as wide as the tab and as high as set. It is filled with the tab's drawable, or with
 * the start-to-end colour gradient when no drawable is set. moveTo places it at the new tab like
 * setPosition (no spring animation here).
 */
public class SpringView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable drawable;
    private float centerX;
    private float centerY;
    private int barHeight;
    private int halfWidth;
    private int startColor;
    private int endColor;
    private boolean shown;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the bar at (x, y) with the given half width (TabFocusHelper passes half the tab's
     * width, 0 to park it); setHeight gives the height.
     */
    public void setPosition(float x, float y, int halfWidth, TextView target) {
        this.centerX = x;
        this.centerY = y;
        this.halfWidth = halfWidth;
        invalidate();
    }

    /**
     * Places the bar at x on the tab row with the given half width; its height and y stay.
     */
    public void setPosition(float x, int halfWidth, TextView target) {
        setPosition(x, centerY, halfWidth, target);
    }

    public void moveTo(float x, int halfWidth, TextView target) {
        setPosition(x, halfWidth, target);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setHeight(int height) {
        this.barHeight = height;
        invalidate();
    }

    public void setVisible(boolean visible) {
        this.shown = visible;
        invalidate();
    }

    /**
     * The bar does not recolour the tab's text: the tab sets its focused text colour itself.
     */
    public boolean isChangeText() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || halfWidth <= 0 || barHeight <= 0) {
            return;
        }
        rect.set(centerX - halfWidth, centerY - barHeight / 2f, centerX + halfWidth, centerY + barHeight / 2f);
        if (drawable != null) {
            drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            drawable.draw(canvas);
        } else {
            paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            float radius = barHeight / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
