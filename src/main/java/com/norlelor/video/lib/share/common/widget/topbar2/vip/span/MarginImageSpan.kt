/*
 * Image span that adds horizontal margins around its drawable and centres the drawable vertically
 * on the text's midline. getSize widens the reported width by both margins and rewrites the font
 * metrics so the line is exactly as tall as the drawable. draw applies the same centring offset
 * and shifts the drawable right by the left margin. Margins must be set before layout, since the
 * width comes from getSize.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * MarginImageSpan  描述：支持margin的ImageSpan
 */
class MarginImageSpan(context: Context, resourceId: Int): ImageSpan(context, resourceId) {
    private var marginLeft: Int = 0
    private var marginRight: Int = 0

    init {
        AppMethodBeat.i(78727)
        AppMethodBeat.o(78727)
    }

    fun setMarginLeft(marginLeft: Int) {
        this.marginLeft = marginLeft
    }

    fun setMarginRight(marginRight: Int) {
        this.marginRight = marginRight
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        AppMethodBeat.i(78722);
        val d: Drawable = drawable
        // The width uses bounds.right, so any left offset in the bounds is added to the span
        // width.
        val dWidth: Rect = d.bounds
        val size = dWidth.height().toFloat()
        val fm2 = paint.fontMetrics
        if (fm != null) {
            // Example: ascent -20 and descent 6 put the midline at -7, so a 30px drawable gets top
            // -7 - 15 = -22 and bottom 30 - 22 = 8.
            fm.top = ((fm2.descent + fm2.ascent) / 2 - size / 2).toInt()
            fm.ascent = fm.top
            fm.bottom = (size + fm.ascent).toInt()
            fm.descent = fm.bottom
        }
        val result = dWidth.right + marginLeft + marginRight
        AppMethodBeat.o(78722)
        return result
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: kotlin.Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        AppMethodBeat.i(78724)
        val b: Drawable = drawable
        canvas.save()
        val fm: Paint.FontMetrics = paint.fontMetrics
        val size = b.bounds.height().toFloat()
        val dy = (fm.descent + fm.ascent) / 2 - size / 2
        // y is the baseline, so adding the same dy as getSize puts the drawable where the metrics
        // reserved space; marginRight only widens the span.
        canvas.translate(x + marginLeft, y + dy)
        b.draw(canvas)
        canvas.restore()
        AppMethodBeat.o(78724)
    }

}
