package com.norlelor.video.player.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A thin progress bar without focus or keys: a background line, the played part over it and a
 * small round thumb at the play position.
 */
public class MicroSeekBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int thumbRadius;
    private long max;
    private long progress;

    public MicroSeekBar(Context context) {
        super(context);
    }

    /** Sets the colours of the background, the played part and the thumb, and the thumb's radius. */
    public void invokeParam(int backgroundColor, int progressColor, int thumbColor, int thumbRadius) {
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(thumbColor);
        this.thumbRadius = thumbRadius;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        if (max <= 0) {
            return;
        }
        float x = width * Math.max(0f, Math.min(1f, progress / (float) max));
        canvas.drawRect(0, 0, x, height, progressPaint);
        if (thumbRadius > 0) {
            canvas.drawCircle(x, height / 2f, thumbRadius, thumbPaint);
        }
    }
}
