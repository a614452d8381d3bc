package com.norlelor.video.app.epg.ui.search.label

/**
 * The order of the labels of a search result card: one label per priority, kept in this order.
 */
enum class LabelShowPriority {
    LABEL_SCORE,
    LABEL_YEAR,
    LABEL_CONTENT,
    LABEL_DIVIDER
}
