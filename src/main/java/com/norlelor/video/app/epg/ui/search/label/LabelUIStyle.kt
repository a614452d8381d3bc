package com.norlelor.video.app.epg.ui.search.label

import com.gitvvideo.letv.R
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * How a label of a search result card is drawn: background, text colour, font size and minimum
 * width in design pixels (0 keeps the view's own); the divider is a thin bar between labels.
 */
enum class LabelUIStyle(val bgResId: Int, val textColorResId: Int, private val fontDesignPx: Int, private val minWidthDesignPx: Int) {
    STYLE_HIGHLIGHT(0, R.color.search_label_highlight_text, 22, 0),
    STYLE_NORMAL(0, R.color.search_label_normal_text, 22, 0),
    STYLE_DIVIDER(0, 0, 0, 0);

    val fontSizePx: Float
        get() = if (fontDesignPx > 0) ResourceUtil.getPx(fontDesignPx).toFloat() else 0f

    val minWidth: Int
        get() = if (minWidthDesignPx > 0) ResourceUtil.getPx(minWidthDesignPx) else 0
}
