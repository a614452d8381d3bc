/*
 * Draws an optional row of names, a vertical separator, then description text wrapped character by
 * character, clipped to a computed height with an ellipsis before a reserved bottom-right area.
 * Callers set names and content, then call initTargetHeight with a fallback line width. That
 * stores shownHeight, which getShownHeight reports for sizing and onDraw uses to decide how many
 * lines to paint. getTargetHeight estimates lines from total measured width while onDraw measures
 * each line, and both use the same paint, name-fitting rule and bottomRightRemainSpace
 * reservation.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import com.norlelor.video.app.albumdetail.R as AlbumDetailR
import kotlin.math.ceil

class DetailNormalDescInnerExpandableView : View {
    private val defaultExpandBtnWidth = ResourceUtil.getDimen(R.dimen.album_detail_normal_btn_check_detail_width)
    private val defaultExpandBtnHeight = ResourceUtil.getDimen(R.dimen.album_detail_normal_btn_check_detail_height)
    private val TAG = "DetailNormalDescInnerExpandableView"
    /**
     * Pixels after each drawn name and between the separator and the text; replaced by the
     * name_gap attribute when inflated.
     */
    private var nameGap = 12
    /**
     * A name is drawn only if the running width of names plus gaps stays within this many pixels.
     */
    private var nameMaxWidth = 220
    private val defaultTextSize = 27
    private val defaultMaxLines = 3
    private var textSize = defaultTextSize
    private var textColor = Color.WHITE
    private var strokeWidth = 1
    private var separatorMargin = 7
    private var expandBtnWidth: Int
    private var expandBtnHeight: Int

    private var maxLines: Int = defaultMaxLines

    /**
     * Extra pixels added to every line height; also shortens the separator so it stays inside the
     * glyph band.
     */
    private var lineSpacing: Int = 0

    private var paint: Paint? = null

    private var cachedLineHeight: Int = 0

    /**
     * Visible line count from the last getTargetHeight call; 0 before it runs.
     */
    private var lineCount: Int = 0

    private val ellipsis = "..."

    /**
     * Ascent gives the first baseline and ascent with descent give the line height.
     */
    private val fontMetrics = Paint.FontMetrics()

    /**
     * Owned copy; setNames replaces its contents rather than keeping the caller's list.
     */
    private val names = mutableListOf<String>()

    private var content = ""

    /**
     * 记录实际展示的高度
     */
    private var shownHeight: Int = 0


    constructor(context: Context) : super(context) {
        expandBtnWidth = defaultExpandBtnWidth
        expandBtnHeight = defaultExpandBtnHeight
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        expandBtnWidth = defaultExpandBtnWidth
        expandBtnHeight = defaultExpandBtnHeight
        initAttributes(attrs)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        expandBtnWidth = defaultExpandBtnWidth
        expandBtnHeight = defaultExpandBtnHeight
        initAttributes(attrs)
    }

    /**
     * A view built without attributes is hidden and keeps field defaults; in both cases the paint
     * is built afterwards, so it picks up the final text size, color and stroke width.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            initAttributes(attrs, 0)
        } else {
            visibility = View.GONE
        }


        val p = Paint()
        p.style = Paint.Style.FILL
        p.textSize = textSize.toFloat()
        p.color = textColor
        p.textAlign = Paint.Align.LEFT
        p.strokeWidth = strokeWidth.toFloat()
        p.strokeCap = Paint.Cap.ROUND
        p.isAntiAlias = true

        p.getFontMetrics(fontMetrics)

        paint = p

        cachedLineHeight = lineHeight
    }


    /**
     * Each attribute falls back to a default when absent, and the TypedArray is recycled once
     * read.
     */
    private fun initAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray =
                context.obtainStyledAttributes(attrs, AlbumDetailR.styleable.AlbumDescInnerExpandableView)
        nameGap = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_name_gap, 12)
        nameMaxWidth = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_name_layout_max_width, 220)
        textSize = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_album_desc_text_size, defaultTextSize)
        textColor = typedArray.getColor(AlbumDetailR.styleable.AlbumDescInnerExpandableView_album_desc_text_color, Color.WHITE)
        strokeWidth = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_album_desc_stroke_width, 1)
        separatorMargin = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_album_desc_separator_margin, 2)
        expandBtnWidth = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_expand_btn_width, defaultExpandBtnWidth)
        expandBtnHeight = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_expand_btn_height, defaultExpandBtnHeight)
        lineSpacing = typedArray.getDimensionPixelSize(AlbumDetailR.styleable.AlbumDescInnerExpandableView_line_spacing, 0)
        maxLines = typedArray.getInt(AlbumDetailR.styleable.AlbumDescInnerExpandableView_max_lines, defaultMaxLines)
        typedArray.recycle()
    }


    /**
     * A null list just clears the names; returns this so calls can be chained.
     */
    fun setNames(names: List<String>?) = apply {
        this.names.clear()
        if (names != null) {
            this.names.addAll(names)
        }
    }

    fun setContent(content: String?) = apply {
        LogUtils2.log(TAG, "setContent", content)
        // Null or empty becomes empty, otherwise surrounding whitespace is trimmed, so a blank
        // string also ends up empty.
        this.content = if (content == null || content.isEmpty()) {
            ""
        } else {
            content.trim()
        }
    }

    /**
     * Must follow setNames and setContent and precede any read of getShownHeight; lineWidth is
     * used only while the view has no width yet.
     */
    fun initTargetHeight(lineWidth: Int) {
        this.shownHeight = getTargetHeight(lineWidth)
    }

    fun getShownHeight(): Int {
        LogUtils2.log(TAG, "getShownHeight: shownHeight", this.shownHeight)
        return this.shownHeight
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Nothing draws without a paint; with shownHeight still 0 the names draw but the text loop
        // never runs.
        val paint = this.paint ?: return
        canvas ?: return
        //内容高度
        val height = this.shownHeight

        //去掉右下角的面积后，内容真正用于画的宽度
        val contentRealWidth = width - bottomRightRemainSpace

        var curX = 0f
        // A baseline of minus ascent puts the top of the first line's glyphs at y 0.
        val baseline = fontMetrics.run {
            -ascent
        }
        names.forEach {
            // A name that does not fit is skipped, but later shorter ones may still draw: with
            // limit 220, gap 12 and widths 100, 150, 50, the first ends at 112, the second would
            // reach 274 and is skipped, the third ends at 174.
            if (curX + paint.measureText(it) + nameGap <= nameMaxWidth) {  //控制间距
                canvas.drawText(it, curX, baseline, paint)
                curX += paint.measureText(it) + nameGap
            }
        }

        var startX = 0f
        // Only when a name was drawn and text follows; curX already includes the trailing gap, so
        // text starts after the stroke and one more gap.
        if (curX > 0 && content.isNotEmpty()) {
            drawSeparator(canvas, curX)
            startX = curX + paint.strokeWidth + nameGap
        }

        var lines = 1

        var start = 0
        // One line per pass; a line is painted only while its bottom, lines times lineHeight,
        // stays within shownHeight.
        while (start < content.length && lines * lineHeight <= height) {

            //最后一行且此行右下角有气泡
            val needBigIndent =
                    if ((lines + 1) * lineHeight > height) {
                        // Reached only on the last line that fits; it is truncated when the
                        // remaining text is wider than the width left after reserving the button
                        // and ellipsis.
                        paint.measureText(content.substring(start)) > contentRealWidth
                    } else {
                        false
                    }
            val end: Int
            if (needBigIndent) {
                end = run {
                    // Grows the character count until the text passes the reduced width, then
                    // steps back one, leaving the longest prefix that fits beside the ellipsis.
                    var index = 1
                    while (true) {
                        if (index + start > content.length) {
                            break
                        }
                        val isEnd = index + start <= content.length && paint.measureText(content, start, index + start) > contentRealWidth

                        if (isEnd) {
                            --index
                            break
                        }
                        index++
                    }

                    index + start

                }
                canvas.drawText(content.substring(start, end) + ellipsis, 0f, baseline + lineHeight * (lines - 1), paint)
            } else {
                // Greedy character wrap: index grows while one more character still fits, so end
                // is the longest fitting prefix or the end of the text; with 300 pixels and
                // 27-pixel characters, 11 fit (297) and a 12th would make 324.
                end = if (lines == 1) {  //第一行，预留位置
                    var index = 1
                    while (true) {
                        if (index + start <= content.length) {
                            // The first line starts after the names and separator, so only width
                            // minus startX is available.
                            if (paint.measureText(content, start, index + start) > width - startX) {
                                ++index
                                continue
                            }
                            if (index + start + 1 <= content.length && paint.measureText(content, start, index + start + 1) <= width - startX) {
                                ++index
                                continue
                            }
                        }
                        break
                    }
                    start + index
                } else {
                    // Later lines use the full view width.
                    var index = 1
                    while (true) {
                        if (index + start <= content.length) {
                            if (paint.measureText(content, start, index + start) > width) {
                                ++index
                                continue
                            }
                            if (index + start + 1 <= content.length && paint.measureText(content, start, index + start + 1) <= width) {
                                ++index
                                continue
                            }
                        }
                        break
                    }

                    start + index
                }
                // Each baseline moves down one lineHeight per line already drawn.
                canvas.drawText(content.substring(start, end), if (lines == 1) startX else 0f, baseline + lineHeight * (lines - 1), paint)  //只有第一行，第一列可能不从0开始绘制
            }

            start = end
            lines++
        }
    }

    private val lineHeight: Int
        get() {
            // top is negative once metrics are read, so a non-negative value means they are still
            // empty and are fetched from the paint.
            if (fontMetrics.top >= 0) {
                paint?.getFontMetrics(fontMetrics)
            }

            // For example ascent -25.1 and descent 6.6 give ceil(31.7) = 32, plus lineSpacing.
            return ceil(fontMetrics.descent - fontMetrics.ascent).toInt() + lineSpacing
        }

    private fun drawSeparator(canvas: Canvas, curX: Float) {
        paint?.let {
            // Vertical line at the names' right edge, inset by separatorMargin from the top and
            // from the bottom of the glyph band, which excludes lineSpacing.
            canvas.drawLine(curX, separatorMargin.toFloat(), curX, (lineHeight - separatorMargin - lineSpacing).toFloat(), it)
        }

    }

    private val bottomRightRemainSpace: Float
        get() {
            LogUtils2.logValue(TAG, "getBottomRightRemainSpace: expandBtnWidth", expandBtnWidth)
            // Room kept free at the end of the last visible line: the expand button width plus the
            // measured ellipsis; without a paint only the button counts.
            return expandBtnWidth + (paint?.measureText(ellipsis) ?: 0f)
        }

    private fun getTargetHeight(lineWidth: Int): Int {
        // Nothing to show gives height 0, without the expand-button minimum.
        if (names.isEmpty() && content.isEmpty()) {
            LogUtils2.logMessage(TAG, "getTargetHeight: nameList and content is empty, targetHeight=0")
            return 0
        }
        var targetHeight = 0

        paint?.let {
            var allowedNameWidth = 0f //容纳的姓名，为的是在内容显示时预留空间

            val totalNamesWidth = getNamesWidth(it)

            // Name width, stroke and gap count only when text follows, matching when onDraw draws
            // the separator.
            if (totalNamesWidth > 0 && content.isNotEmpty()) {
                allowedNameWidth = totalNamesWidth + it.strokeWidth + nameGap //可以显示的人名宽度 + 竖线 + 竖线与正文间的空隙
            }

            val contentWidth = getContentWidth(it)

            //右下角预留空间
            val maxVisibleContentWidth = bottomRightRemainSpace

            // Treats everything as one strip: names 174 with stroke 1 and gap 12 give 187; adding
            // content 1200 and a reserve of 80 gives 1467, which over 600 pixels needs ceil(2.445)
            // = 3 lines.
            val totalLength = allowedNameWidth + (contentWidth + maxVisibleContentWidth)

            // 尚未布局时按传入的行宽计算
            var viewWidth = getWidth()
            if (viewWidth <= 0) {
                LogUtils2.log(TAG, "getTargetHeight: invalid width", getWidth())
                viewWidth = lineWidth
            }

            // If the view width and lineWidth are both 0, a positive total divides to infinity,
            // which converts to Int.MAX_VALUE and is then capped at maxLines.
            val neededLines = ceil(totalLength / viewWidth).toInt()

            var maxVisibleLines: Int = neededLines
            if (maxVisibleLines >= maxLines) {
                maxVisibleLines = maxLines
            }


            // Stored for getLineCount.
            lineCount = maxVisibleLines

            // Whole lines only; the estimate counts total width, not the per-character wrap onDraw
            // performs.
            targetHeight = maxVisibleLines * lineHeight

            //高度不小于展开按钮高度
            if (targetHeight < expandBtnHeight) {
                targetHeight = expandBtnHeight
            }

            LogUtils2.log(TAG, "getTargetHeight: totalLength", totalLength, ", text view width", getWidth(), ", lineWidth", lineWidth, ", targetHeight", targetHeight, ", lineCount", neededLines, ", content", content, ", lineHeight", lineHeight, ", expandBtnHeight", expandBtnHeight)
        }

        return targetHeight
    }

    private fun getNamesWidth(paint: Paint): Float {
        if (names.isEmpty()) {
            return 0f
        }
        var totalNamesWidth = 0f
        names.forEach {
            // Same fitting rule as the name loop in onDraw, so the width matches the names
            // actually drawn, trailing gap included.
            if (totalNamesWidth + paint.measureText(it) + nameGap <= nameMaxWidth) {
                totalNamesWidth += paint.measureText(it) + nameGap
            }
        }
        return totalNamesWidth
    }

    private fun getContentWidth(paint: Paint) = if (content.isEmpty()) {
        0f
    } else {
        paint.measureText(content)
    }

    /**
     * Last value from getTargetHeight; 0 before initTargetHeight runs.
     */
    fun getLineCount() = lineCount
}
