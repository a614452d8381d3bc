/*
 * Draws a seek bar from the positions and colours it is given. Positions (max, progress, buffered
 * part and segments) share one millisecond scale and are mapped to x by xOf, between the left and
 * right padding; head and tail points arrive in seconds and are scaled by 1000. onDraw paints in
 * layers: track, buffered part, played part, segments, head and tail marks, and the thumb on top.
 * Every setter ends with invalidate, so each change shows on the next draw.
 */
package com.norlelor.video.player.widget.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The full player's seek bar: a track, the buffered (secondary) part, the played part and a thumb
 * (a drawable or a picture from the channel's configuration); marks at the head and tail points;
 * and line segments over the track (the scenes of a star or the highlights of quick watch) that
 * can grow in from the middle of each segment. When the bar is disabled it uses its disabled colours.
 */
public class PlayerSeekBar extends View {
    /** A stretch of the video, in milliseconds. */
    public static class LineSegment {
        /**
         * Both ends are clamped into the bar by xOf, so a segment that runs past max ends at the
         * right edge.
         */
        public final long start;
        public final long end;

        public LineSegment(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headTailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Gradient colours for the played part of a segment; a new shader is built from them on each
     * draw.
     */
    private int segmentLeftStartColor;
    private int segmentLeftEndColor;
    private float segmentLeftRatio;
    private int trackHeight;
    private int segmentHeight;
    private int disabledBackgroundColor;
    private int disabledProgressColor;
    private int disabledSecondaryColor;
    /**
     * Without this flag, a disabled bar keeps its normal colours.
     */
    private boolean disabledColorsSet;
    private Drawable thumbDrawable;
    /**
     * Only one of the bitmap and the drawable is set at a time, because each setThumb clears the
     * other.
     */
    private Bitmap thumbBitmap;
    private long max;
    private long progress;
    private long secondaryProgress;
    /**
     * Holds seconds, not milliseconds; onDraw multiplies each value by 1000.
     */
    private int[] rectangleProgress;
    private final List<LineSegment> lines = new ArrayList<>();
    /**
     * At 1 the segments are drawn at full length; the value starts at 1, so segments stay full
     * until an expand animation runs.
     */
    private float lineExpand = 1f;
    private boolean canDrawProgress = true;
    private boolean headTailVisible = true;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The colours and sizes of the bar: track, buffered part, played part, AI seek points (not
     * drawn here), reserved colour, thumb, line-segment track, head/tail marks, the played part of
     * a segment as a gradient (start to end colour over leftRatio of the segment), the unplayed part
     * of a segment, the segments' and the track's heights, and the thumb drawable.
     */
    public void invokeParam(int backgroundColor, int secondaryColor, int progressColor, int aiSeekPointColor, int reserved,
                            int thumbColor, int segmentBackgroundColor, int headTailColor, int segmentLeftStartColor,
                            int segmentLeftEndColor, float segmentLeftRatio, int segmentRightColor, int segmentHeight,
                            int trackHeight, int thumbResId) {
        backgroundPaint.setColor(backgroundColor);
        secondaryPaint.setColor(secondaryColor);
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(thumbColor);
        segmentBackgroundPaint.setColor(segmentBackgroundColor);
        headTailPaint.setColor(headTailColor);
        this.segmentLeftStartColor = segmentLeftStartColor;
        this.segmentLeftEndColor = segmentLeftEndColor;
        this.segmentLeftRatio = segmentLeftRatio;
        segmentRightPaint.setColor(segmentRightColor);
        this.segmentHeight = segmentHeight;
        this.trackHeight = trackHeight;
        // A resource id of 0 keeps the current thumb.
        if (thumbResId != 0) {
            setThumb(thumbResId);
        }
        invalidate();
    }

    public void setDisabledColor(int backgroundColor, int progressColor, int secondaryColor) {
        disabledBackgroundColor = backgroundColor;
        disabledProgressColor = progressColor;
        disabledSecondaryColor = secondaryColor;
        disabledColorsSet = true;
        invalidate();
    }

    public void setThumb(int resId) {
        thumbBitmap = null;
        // Loads the drawable without a theme; an id of 0 clears it, which leaves the circle thumb.
        thumbDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, null);
        invalidate();
    }

    public void setThumb(Bitmap bitmap) {
        thumbDrawable = null;
        thumbBitmap = bitmap;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setSecondaryProgress(long secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    /** The head and tail points, in seconds; null or zeros for none. */
    public void setRectangleProgress(int[] headAndTail) {
        rectangleProgress = headAndTail;
        invalidate();
    }

    /** Shows or hides the head and tail marks. */
    public void setHeadTailVisible(boolean visible) {
        headTailVisible = visible;
        invalidate();
    }

    public void setLineList(List<LineSegment> lineList) {
        lines.clear();
        if (lineList != null) {
            lines.addAll(lineList);
        }
        invalidate();
    }

    /** The segments grow from nothing to their length over the duration. */
    public void startLineSegmentExpandAnimation(long duration, Interpolator interpolator) {
        // Each frame stores the value from 0 to 1 in lineExpand and redraws, and drawLines scales
        // every segment by that value.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            lineExpand = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** False while the segments stand for the progress (star or quick-watch mode): the played part is not drawn. */
    public void setCanDrawProgress(boolean canDrawProgress) {
        this.canDrawProgress = canDrawProgress;
        invalidate();
    }

    /** The width of the track, the room the thumb moves in. */
    public int getSeekBarWidth() {
        // Clamped at 0 when the padding is wider than the view.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float xOf(long position) {
        // Without a positive max, every position maps to the left edge, which avoids dividing by
        // zero.
        if (max <= 0) {
            return getPaddingLeft();
        }
        // For example, max 100000, position 25000, padding 20 and a track 800 wide give 20 + 800 *
        // 0.25 = 220; positions past max stop at the right edge.
        float ratio = Math.max(0f, Math.min(1f, position / (float) max));
        return getPaddingLeft() + getSeekBarWidth() * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // A track height below 1 is still drawn 1 px high.
        float half = Math.max(1, trackHeight) / 2f;
        // Disabled colours apply only when they have been set. They are swapped into the shared
        // paints for this draw and restored below, so the normal colours survive.
        boolean disabled = !isEnabled() && disabledColorsSet;
        int background = backgroundPaint.getColor();
        int played = progressPaint.getColor();
        int buffered = secondaryPaint.getColor();
        if (disabled) {
            backgroundPaint.setColor(disabledBackgroundColor);
            progressPaint.setColor(disabledProgressColor);
            secondaryPaint.setColor(disabledSecondaryColor);
        }
        rect.set(getPaddingLeft(), centerY - half, getPaddingLeft() + getSeekBarWidth(), centerY + half);
        canvas.drawRect(rect, backgroundPaint);
        // The buffered part is drawn before the played part, so the played part covers it.
        rect.set(getPaddingLeft(), centerY - half, xOf(secondaryProgress), centerY + half);
        canvas.drawRect(rect, secondaryPaint);
        if (canDrawProgress) {
            rect.set(getPaddingLeft(), centerY - half, xOf(progress), centerY + half);
            canvas.drawRect(rect, progressPaint);
        }
        if (disabled) {
            backgroundPaint.setColor(background);
            progressPaint.setColor(played);
            secondaryPaint.setColor(buffered);
        }
        drawLines(canvas, centerY);
        if (rectangleProgress != null && headTailVisible) {
            for (int seconds : rectangleProgress) {
                // Points of zero or less are skipped.
                if (seconds > 0) {
                    // Multiplying by 1000L keeps the product a long; for example, 90 seconds
                    // becomes 90000 ms.
                    float x = xOf(seconds * 1000L);
                    // Each mark is 2 px wide and twice the track height tall.
                    rect.set(x - 1, centerY - half * 2, x + 1, centerY + half * 2);
                    canvas.drawRect(rect, headTailPaint);
                }
            }
        }
        // The thumb is drawn last so it sits above everything else.
        drawThumb(canvas, xOf(progress), centerY);
    }

    private void drawLines(Canvas canvas, float centerY) {
        if (lines.isEmpty()) {
            return;
        }
        float half = Math.max(1, segmentHeight) / 2f;
        for (LineSegment line : lines) {
            float start = xOf(line.start);
            float end = xOf(line.end);
            // Segments grow from their midpoint; for example, start 100, end 200 and lineExpand
            // 0.5 give a midpoint of 150 and a span from 125 to 175.
            float mid = (start + end) / 2f;
            start = mid - (mid - start) * lineExpand;
            end = mid + (end - mid) * lineExpand;
            rect.set(start, centerY - half, end, centerY + half);
            canvas.drawRect(rect, segmentBackgroundPaint);
            // The played part ends at the progress position or at the segment end, whichever is
            // smaller; when progress is before the segment, playedEnd is at or below start and no
            // played part is drawn.
            float playedEnd = Math.min(end, xOf(progress));
            if (playedEnd > start) {
                // The gradient spans segmentLeftRatio of the segment, at least 1% so that its two
                // ends differ; CLAMP keeps the end colour beyond that span.
                segmentLeftPaint.setShader(new LinearGradient(start, 0, start + (end - start) * Math.max(segmentLeftRatio, 0.01f), 0,
                        segmentLeftStartColor, segmentLeftEndColor, Shader.TileMode.CLAMP));
                rect.set(start, centerY - half, playedEnd, centerY + half);
                canvas.drawRect(rect, segmentLeftPaint);
            }
            if (end > playedEnd) {
                // The unplayed part starts at the played end, or at the segment start when
                // progress has not reached the segment.
                rect.set(Math.max(start, playedEnd), centerY - half, end, centerY + half);
                canvas.drawRect(rect, segmentRightPaint);
            }
        }
    }

    private void drawThumb(Canvas canvas, float x, float centerY) {
        // A disabled bar shows no thumb.
        if (!isEnabled()) {
            return;
        }
        // A recycled bitmap is passed over; when there is no drawable either, the circle is drawn.
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            canvas.drawBitmap(thumbBitmap, x - thumbBitmap.getWidth() / 2f, centerY - thumbBitmap.getHeight() / 2f, null);
        } else if (thumbDrawable != null) {
            // A missing intrinsic size, such as the -1 a colour drawable reports, falls back to
            // the view height.
            int w = thumbDrawable.getIntrinsicWidth() > 0 ? thumbDrawable.getIntrinsicWidth() : getHeight();
            int h = thumbDrawable.getIntrinsicHeight() > 0 ? thumbDrawable.getIntrinsicHeight() : getHeight();
            thumbDrawable.setBounds((int) (x - w / 2f), (int) (centerY - h / 2f), (int) (x + w / 2f), (int) (centerY + h / 2f));
            thumbDrawable.draw(canvas);
        } else {
            // The fallback circle's radius is the track height, with a minimum of 2 px.
            canvas.drawCircle(x, centerY, Math.max(2, trackHeight), thumbPaint);
        }
    }
}
