/*
 * Replacement span that draws its text on a filled rounded rectangle, in its own text colour and
 * optionally at its own text size. getSize reserves either a fixed bgWidth or the measured text
 * width plus paddings, adding both margins in either case. draw paints the background first and
 * the text second, because drawBackground stores the rectangle's vertical centre in centerY and
 * drawText places the baseline from it. The paint's colour and text size are restored after
 * drawing.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * RoundBackgroundSpan  描述：圆角背景span
 */
class RoundBackgroundSpan(
                          private val bgColor: Int,
                          private val textColor: Int,
                          private val radiusPx: Int) : ReplacementSpan() {
    private var marginLeft = 0
    private var marginRight = 0
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0
    private var textSize: Int = 0
    private var bgWidth: Float = 0f //如果大于0，则使用此值的宽度替代计算出来的宽度
    /**
     * When above 0, this fixes the background height centred on the text, and computeBgTop caps it
     * at the text height.
     */
    private var bgHeight: Float = 0f
    private var centerY: Float = 0f //背景矩形中心Y

    private val tag: String = "RoundBackgroundSpan@${Integer.toHexString(hashCode())}"

    init {
        AppMethodBeat.i(79140)
        AppMethodBeat.o(79140)
    }

    fun setMarginLeft(marginLeft: Int) {
        this.marginLeft = marginLeft
    }

    fun setMarginRight(marginRight: Int) {
        this.marginRight = marginRight
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    fun setBgWidth(bgWidth: Float) {
        this.bgWidth = bgWidth
    }

    fun setBgHeight(bgHeight: Float) {
        this.bgHeight = bgHeight
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        AppMethodBeat.i(79133)
        val resource: Number
        // A fixed width ignores the text and paddings; for example, bgWidth 60 with margins 4 and
        // 6 reserves 70, truncated to Int.
        if (bgWidth > 0) {
            resource = bgWidth + marginLeft + marginRight
        } else {
            // The caller's size is saved and restored, so measuring at the span's own size leaves
            // the paint unchanged for the rest of the line.
            val textSize = paint.textSize
            if (this.textSize > 0) {
                paint.textSize = this.textSize.toFloat()
            }
            // The measured width is truncated before paddings and margins are added.
            resource = paint.measureText(text, start, end).toInt() + paddingLeft + paddingRight + marginLeft + marginRight
            paint.textSize = textSize
        }
        LogUtils.d(tag, "getSize: marginLeft=", marginLeft, ", marginRight=", marginRight, ", paddingLeft=", paddingLeft, ", paddingRight=", paddingRight, ", bgWidth=", bgWidth, ", size=", resource)
        AppMethodBeat.o(79133)
        return resource.toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        AppMethodBeat.i(79135)
        val fm = paint.fontMetrics
        paint.isAntiAlias = true
        // The paint is passed in by the caller, so its colour and size are saved here and put back
        // at the end.
        val preColor = paint.color
        paint.color = bgColor
        val preTextSize = paint.textSize
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        // fm was read before the span's own text size was applied, so vertical placement of the
        // background follows the caller's font metrics.
        val bgTop = computeBgTop(fm, y, top)

        // Order matters: drawBackground sets centerY, which drawText reads for the baseline.
        drawBackground(canvas, text, start, end, x, bgTop, bottom, paint)
        drawText(canvas, text, start, end, x, paint)
        paint.color = preColor
        paint.textSize = preTextSize
        AppMethodBeat.o(79135)
    }

    private fun drawBackground(
        canvas: Canvas,
        text: CharSequence,
        start: Int, end: Int,
        x: Float, top: Float, bottom: Int,
        paint: Paint
    ) {
        AppMethodBeat.i(79137)
        val left = x + marginLeft
        val right: Float
        if (bgWidth > 0) {
            // Only the left margin shifts the rectangle; the right margin is just the extra space
            // getSize reserved.
            right = left + bgWidth
        } else {
            val textWidth = paint.measureText(text, start, end).toInt()
            right = (left + (textWidth + paddingLeft + paddingRight)).toFloat()
        }
        val bgBottom: Float
        if (bgHeight > 0) {
            bgBottom = top + bgHeight
        } else {
            // Without bgHeight the rectangle runs down to the line's bottom.
            bgBottom = bottom.toFloat()
        }
        val rect = RectF(left, top, right, bgBottom)
        // Stored for drawText, which runs next in the same draw call.
        centerY = rect.centerY()
        // Both corner radii are radiusPx passed through ResourceUtil.getPx.
        canvas.drawRoundRect(rect, ResourceUtil.getPx(radiusPx).toFloat(), ResourceUtil.getPx(radiusPx).toFloat(), paint)
        AppMethodBeat.o(79137)
    }

    /**
     * 如果设置了bgHeight，则重新计算矩形top
     */
    private fun computeBgTop(fm: Paint.FontMetrics, y: Int, top: Int): Float {
        if (bgHeight > 0) {
            val textHeight = fm.descent - fm.ascent
            val bgTop: Float
            // Example: ascent -24 and descent 6 give textHeight 30; with y 100 and bgHeight 20,
            // the top is 100 + 5 - 24 = 81, so the box spans 81 to 101, centred on the text's 76
            // to 106.
            if (bgHeight <= textHeight) {
                bgTop = y + (textHeight - bgHeight) / 2 + fm.ascent
            } else {
                // The field itself is overwritten, so drawBackground and all later draws use the
                // capped height.
                bgHeight = textHeight
                bgTop = y + fm.ascent
            }
            return bgTop
        }
        // Without bgHeight the rectangle starts at the line's top.
        return top.toFloat()
    }

    private fun drawText(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, paint: Paint) {
        AppMethodBeat.i(79138)
        val textX: Float
        val left = x + marginLeft
        paint.color = textColor
        if (bgWidth > 0) {
            val textWidth = paint.measureText(text, start, end)
            // Example: bgWidth 60 and text width 40 start the text 10px right of the rectangle's
            // left edge.
            textX = left + (bgWidth - textWidth) / 2
        } else {
            textX = left + paddingLeft
        }
        val fm = paint.fontMetrics
        // Half the font box height minus fm.bottom is the offset from the box centre to the
        // baseline; for example, top -28 and bottom 8 give 18 - 8 = 10, so the baseline is centerY
        // + 10 and the text sits centred in the rectangle.
        val baseline = (fm.bottom - fm.top) / 2 - fm.bottom + centerY
        canvas.drawText(text, start, end, textX, baseline, paint)
        AppMethodBeat.o(79138)
    }
}
