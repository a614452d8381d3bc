/*
 * Builds the small label views for the detail page: plain and icon tag texts, a fixed-height text
 * view, a thin divider bar and a styled year label. Each call makes a fresh view from the given
 * Context and sets no text, leaving content to the caller. Every view returned, and the divider's
 * parent layout, is made non-focusable. The fixed tag height is read from resources once, when the
 * object is first used, and then shared by all fixed-height views.
 */
package com.norlelor.video.app.albumdetail.program.label

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.core.uicomponent.witget.textview.IQIconTagText
import com.norlelor.video.core.uicomponent.witget.textview.IQTagText
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

object LabelViewFactory {
/**
 * Read once at object initialisation, so a later change to the dimension resource is not picked
 * up.
 */
private val tagHeight = ResourceUtil.getDimen(R.dimen.dimen_24dp)

fun createIQTagText(context: Context): IQTagText {
    AppMethodBeat.i(17129)
    val label = IQTagText(context)
    label.isFocusable = false
    AppMethodBeat.o(17129)
    return label
}

fun createHeightTextView(context: Context): TextView {
    AppMethodBeat.i(17136)
    val label = TextView(context)
    label.isFocusable = false
    label.gravity = Gravity.CENTER
    label.includeFontPadding = false
    // All views from this method share this height; gravity CENTER with font padding off keeps the
    // text vertically centred within it.
    label.height = tagHeight
    AppMethodBeat.o(17136)
    return label
}

fun createIconTagText(context: Context): View {
    AppMethodBeat.i(17146)
    val label = IQIconTagText(context)
    label.isFocusable = false
    // The style name, heat icon and icon background are fixed here, so every icon tag looks the
    // same until the caller changes it.
    label.setStyleName("style_tag")
    label.setIconDrawable(ResourceUtil.getDrawable(R.drawable.detail_icon_heat))
    label.setIconBackground(ResourceUtil.getDrawable(R.drawable.label_bg_heat_left_icon))
    AppMethodBeat.o(17146)
    return label
}

fun createBarLayout(context: Context): LinearLayout {
    AppMethodBeat.i(17162)
    val barLayout = LinearLayout(context)
    val bar = TextView(context)
    bar.isFocusable = false
    bar.gravity = Gravity.CENTER
    bar.includeFontPadding = false
    bar.setBackgroundResource(R.color.color_80F8F8F8)
    barLayout.isFocusable = false
    barLayout.orientation = LinearLayout.HORIZONTAL
    // The bar is ResourceUtil.getPx(2) wide and fills the parent's height, minus 7-unit top and
    // bottom margins, so it draws a short vertical divider.
    val barLp = LinearLayout.LayoutParams(ResourceUtil.getPx(2), ViewGroup.LayoutParams.MATCH_PARENT)
    barLp.gravity = Gravity.CENTER_VERTICAL
    barLp.topMargin = ResourceUtil.getPx(7)
    barLp.bottomMargin = ResourceUtil.getPx(7)
    barLayout.addView(bar, barLp)
    AppMethodBeat.o(17162)
    return barLayout
}

fun createYearLabel(context: Context): TextView {
    AppMethodBeat.i(17175)
    val label = TextView(context)
    val style = LabelUIStyle.STYLE_YEAR
    // A zero resource id or font size in the style means "not set", so the TextView keeps its
    // default background or size.
    if (style.bgResId > 0) {
        label.setBackgroundResource(style.bgResId)
    }
    if (style.fontSizePx > 0) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.fontSizePx.toFloat())
    }
    label.gravity = Gravity.CENTER
    label.isFocusable = false
    AppMethodBeat.o(17175)
    return label
}
}
