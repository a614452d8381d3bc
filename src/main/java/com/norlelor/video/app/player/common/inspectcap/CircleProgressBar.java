/*
 * Draws a ring progress indicator: a full background circle in one paint, with an arc in a second,
 * round-capped paint laid over it that starts at the top and sweeps clockwise by the current
 * percentage. Each constructor creates the arc bounds and the paints. onLayout sizes the bounds to
 * the view, inset by half the stroke, and onDraw reads progress, strokeWidth and the bounds on
 * every pass. The setters change the shared paints, so a new color or width reaches the next draw.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class CircleProgressBar extends View {
    private final String TAG = "CircleProgressBar";
    private Paint arcPaint;
    private RectF arcBounds;
    private Paint backgroundPaint;
    private int secondaryColor = -7829368;
    private int firstColor = -16711936;
    /**
     * Stroke width in pixels shared by both paints. Half of it, by integer division, insets the
     * arc bounds so the stroke stays inside the view.
     */
    private int strokeWidth = 10;
    /**
     * Percentage from 0 to 100; setProgress drops any other value.
     */
    private int progress = 0;

    public CircleProgressBar(Context context) {
        super(context);
        AppMethodBeat.i(71756);
        this.arcBounds = new RectF();
        initPaints();
        AppMethodBeat.o(71756);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(71757);
        this.arcBounds = new RectF();
        initPaints();
        AppMethodBeat.o(71757);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(71759);
        this.arcBounds = new RectF();
        initPaints();
        AppMethodBeat.o(71759);
    }

    /**
     * The colors are read into the paints here at construction. setFirstColor and
     * setSecondrayColor also update the paints directly.
     */
    private void initPaints() {
        AppMethodBeat.i(71760);
        this.arcPaint = new Paint();
        this.arcPaint.setStrokeWidth(this.strokeWidth);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setColor(this.firstColor);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setColor(this.secondaryColor);
        AppMethodBeat.o(71760);
    }

    public void setFirstColor(int color) {
        this.firstColor = color;
        this.arcPaint.setColor(color);
        invalidate();
    }

    public void setSecondrayColor(int color) {
        this.secondaryColor = color;
        this.backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Both paints take the new width at once, but arcBounds is recomputed only in onLayout and no
     * redraw is requested here, so the arc's inset keeps the old width until the next layout.
     */
    public void setStrokeWidth(int width) {
        AppMethodBeat.i(71766);
        this.strokeWidth = width;
        this.arcPaint.setStrokeWidth(width);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        AppMethodBeat.o(71766);
    }

    public void setProgress(int value) {
        AppMethodBeat.i(71767);
        // A value outside 0..100 is ignored and the previous progress stays drawn, so callers must
        // clamp before calling.
        if (value < 0 || value > 100) {
            AppMethodBeat.o(71767);
            return;
        }
        this.progress = value;
        invalidate();
        AppMethodBeat.o(71767);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppMethodBeat.i(71770);
        super.onLayout(changed, left, top, right, bottom);
        // Insetting by half the stroke keeps the stroked edge inside the view: width 10 on a 200
        // by 200 view gives bounds 5,5 to 195,195. An odd width is halved by integer division, so
        // 9 insets by 4.
        this.arcBounds.set((float) (this.strokeWidth / 2), (float) (this.strokeWidth / 2), (float) (getWidth() - this.strokeWidth / 2), (float) (getHeight() - this.strokeWidth / 2));
        AppMethodBeat.o(71770);
    }

    @Override
    public void onDraw(Canvas canvas) {
        AppMethodBeat.i(71773);
        super.onDraw(canvas);
        // The circle is centered, with a radius taken from the width only, so it lines up with the
        // arc's oval only on a square view. On 200 by 200 with width 10 the radius is 95, the same
        // as the arc's.
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) ((getWidth() / 2) - (this.strokeWidth / 2)), this.backgroundPaint);
        // Starting at -90 degrees puts the arc's start at the top. The sweep uses integer math:
        // progress 25 gives 9000 / 100 = 90 degrees, and 33 gives 11880 / 100 = 118, truncated.
        canvas.drawArc(this.arcBounds, -90.0f, (float) ((this.progress * 360) / 100), false, this.arcPaint);
        LogUtils.d("CircleProgressBar", new Object[]{"startAngle = -90", "sweepAngle = ", Integer.valueOf((this.progress * 360) / 100)});
        AppMethodBeat.o(71773);
    }
}
