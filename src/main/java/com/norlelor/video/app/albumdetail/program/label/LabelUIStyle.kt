package com.norlelor.video.app.albumdetail.program.label

import com.gitvvideo.letv.R
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * How a label of the programme info is drawn: its background, text colour and font size in design pixels (0 keeps
 * the view's own). Score, presale, exclusive and trailer labels are tags; heat may carry its icon;
 * the divider is a thin bar between short description items.
 */
enum class LabelUIStyle(val bgResId: Int, val textColorResId: Int, private val fontDesignPx: Int) {
    STYLE_SCORE(0, 0, 0),
    STYLE_PRESALE(0, 0, 0),
    STYLE_UNIQUE_PLAY(0, 0, 0),
    STYLE_TRAILER(0, 0, 0),
    STYLE_HEAT_HAS_ICON(0, 0, 0),
    STYLE_HEAT(0, R.color.detail_label_highlight_text, 22),
    STYLE_HIGHLIGHT(0, R.color.detail_label_highlight_text, 22),
    STYLE_NORMAL(0, R.color.detail_label_normal_text, 22),
    STYLE_YEAR(0, R.color.detail_label_normal_text, 22),
    STYLE_DIVIDER(0, 0, 0);

    val fontSizePx: Int
        get() = if (fontDesignPx > 0) ResourceUtil.getPx(fontDesignPx) else 0
}
