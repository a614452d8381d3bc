/*
 * Draws one line of optional tag labels, a vertical separator and a description, laid out by the
 * view's width. setContent stores the tags and description and requests a redraw. onDraw then
 * picks a layout from the measured description width. A description wider than the view is cut and
 * ends in an ellipsis with no tags. A narrower one is preceded by as many leading tags as fit, and
 * one of exactly the view's width is drawn alone. Colours, sizes and spacing come from styled
 * attributes read once at construction.
 */
package com.norlelor.video.app.detail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.albumdetail.R
import kotlin.math.ceil

class CloudMovieShortDescView : View {
    constructor(context: Context) : super(context) {
        AppMethodBeat.i(13358)
        applyAttributes(null)
        AppMethodBeat.o(13358)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        AppMethodBeat.i(13372)
        applyAttributes(attributeSet)
        AppMethodBeat.o(13372)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        AppMethodBeat.i(13387)
        applyAttributes(attributeSet)
        AppMethodBeat.o(13387)
    }

    /**
     * Used only as the initial capacity of the two tag lists; it does not cap how many tags are
     * stored or drawn.
     */
    private val maxTagCount = 4
    private val tags = ArrayList<String>(maxTagCount)
    private var description: String? = null

    private var textColor = 0
    private var textSize = 0
    private var lineColor = 0
    private var lineWidth = 0
    private var tagPadding = 0
    private var lineMargin = 0

    private val textPaint = Paint()
    private val linePaint = Paint()
    private val fontMetrics = Paint.FontMetrics()
    private val visibleTags = ArrayList<String>(maxTagCount)
    private val ellipsis = "..."

    /**
     * The tags are copied into the view's own list, so later changes to the caller's list have no
     * effect until setContent is called again.
     */
    fun setContent(tags: List<String>, description: String?) {
        AppMethodBeat.i(13322)
        this.tags.clear()
        this.tags.addAll(tags)
        this.description = description
        invalidate()
        AppMethodBeat.o(13322)
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        AppMethodBeat.i(13335)
        // Without an attribute set the sizes and colours stay 0 and both paints keep their
        // defaults.
        attributeSet ?: run {
            AppMethodBeat.o(13335)
            return
        }
        val attr =
            context.obtainStyledAttributes(attributeSet, R.styleable.CloudMovieShortDescView)
        // Styleable indices of the CloudMovieShortDescView attributes
        tagPadding = attr.getDimensionPixelSize(3, 0)
        textSize = attr.getDimensionPixelSize(5, 0)
        textColor = attr.getColor(4, 0)
        lineColor = attr.getColor(0, 0)
        lineWidth = attr.getDimensionPixelSize(2, 0)
        lineMargin = attr.getDimensionPixelSize(1, 0)
        attr.recycle()

        textPaint.apply {
            textSize = this@CloudMovieShortDescView.textSize.toFloat()
            color = textColor
            isAntiAlias = true
        }

        linePaint.apply {
            strokeWidth = lineWidth.toFloat()
            color = lineColor
        }
        AppMethodBeat.o(13335)
    }

    override fun onDraw(canvas: Canvas?) {
        AppMethodBeat.i(13347)
        super.onDraw(canvas)
        val desc = description
        canvas ?: run {
            AppMethodBeat.o(13347)
            return
        }
        desc ?: run {
            AppMethodBeat.o(13347)
            return
        }
        if (desc.isEmpty()) {
            AppMethodBeat.o(13347)
            return
        }
        // Rounded up so that any fractional overflow counts as wider than the integer view width.
        val measureWidth = ceil(textPaint.measureText(desc)).toInt()
        // The baseline is placed at -ascent so the tops of the glyphs sit on the view's top edge.
        textPaint.getFontMetrics(fontMetrics)
        // draw text
        val offsetY = -fontMetrics.ascent
        if (measureWidth > width) {
            var allowWidth = width - textPaint.measureText(ellipsis)
            var index = desc.length
            // Shrinks the prefix one character at a time until it plus the ellipsis fits; if
            // nothing fits, index reaches 0 and only the ellipsis is drawn.
            while (index > 0) {
                if (textPaint.measureText(desc.substring(0, index)) <= allowWidth) {
                    break
                }
                index -= 1
            }
            var text = desc.substring(0, index)
            canvas.drawText(text, 0f, offsetY, textPaint)
            canvas.drawText(ellipsis, textPaint.measureText(text), offsetY, textPaint)
        } else if (measureWidth != width) {
            // 计算tag数量
            var allowWidth = width - textPaint.measureText(desc) - lineWidth - tagPadding
            visibleTags.clear()
            // Tags are taken in order and the loop stops at the first one that does not fit, even
            // if a later one would.
            for (tag in tags) {
                val measureTagWidth = textPaint.measureText(tag) + tagPadding
                if (measureTagWidth <= allowWidth) {
                    visibleTags.add(tag)
                    allowWidth -= measureTagWidth
                } else {
                    break
                }
            }

            var startX = 0f
            if (visibleTags.isEmpty()) {
                canvas.drawText(desc, startX, offsetY, textPaint)
            } else {
                // 绘制tag
                for (tag in visibleTags) {
                    canvas.drawText(tag, startX, offsetY, textPaint)
                    startX += tagPadding + textPaint.measureText(tag)
                }
                // 绘制分隔线
                val totalHeight = ceil(fontMetrics.descent - fontMetrics.ascent).toInt()
                // The separator sits one padding after the last tag and spans the text line height
                // inset by lineMargin at top and bottom, not the view's height.
                canvas.drawLine(startX, lineMargin.toFloat(), startX, (totalHeight - lineMargin).toFloat(), linePaint)
                // 绘制描述
                canvas.drawText(desc, startX + tagPadding, offsetY, textPaint)
            }
        } else {
            canvas.drawText(desc, 0f, offsetY, textPaint)
        }
        AppMethodBeat.o(13347)
    }
}
