/*
 * Measures, in whole pixels, the gap between the top of a TextView paint's font and its ascent
 * line.
 */
@file:JvmName("TextHeightUtils")

package com.norlelor.video.app.epg.ui.supermovie.sellcard.view

import android.widget.TextView

import com.norlelor.apm.trace.core.AppMethodBeat
import kotlin.math.abs

/**
 * 计算文字上空白文字空间
 */
fun getTextAscentGap(textView: TextView): Int {
    AppMethodBeat.i(78532)
    val paint = textView.paint
    val fontMetrics = paint.fontMetrics
    // Top is at or above ascent, and both are negative. For example, top -30.5 and ascent -26 give
    // 4.5, which toInt truncates to 4.
    val ascentGap = abs(fontMetrics.ascent - fontMetrics.top).toInt()
    AppMethodBeat.o(78532)
    return ascentGap
}
