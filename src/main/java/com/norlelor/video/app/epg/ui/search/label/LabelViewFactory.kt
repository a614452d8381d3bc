/*
 * Builds the plain views used for search labels. createTextView gives a non-focusable, centred
 * text view with a fixed height. createIndicatorLayout gives a horizontal container holding a thin
 * coloured bar. The shared height is resolved once, when the object is first used.
 */
package com.norlelor.video.app.epg.ui.search.label

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * description: 标签视图工厂类，用于创建标签相关的UI组件
 */
object LabelViewFactory {
    /** 标签高度 */
    private val labelHeight: Int

    init {
        AppMethodBeat.i(50595)
        // The object is initialised once, on first access, so every text view created afterwards
        // shares this one resolved height.
        labelHeight = ResourceUtil.getDimen(R.dimen.dimen_24dp)
        AppMethodBeat.o(50595)
    }

    /**
     * 创建通用文本标签视图
     * @param context 应用上下文
     * @return TextView 创建的文本标签视图实例
     */
    @JvmStatic
    fun createTextView(context: Context): TextView {
        AppMethodBeat.i(50571)
        return TextView(context).apply {
            // Labels never take focus, so D-pad navigation skips past them.
            isFocusable = false
            gravity = Gravity.CENTER
            includeFontPadding = false
            height = labelHeight
        }.also {
            AppMethodBeat.o(50571)
        }
    }

    /**
     * 创建指示器标签布局
     * @param context 应用上下文
     * @return LinearLayout 包含指示器的标签布局容器
     */
    @JvmStatic
    fun createIndicatorLayout(context: Context): LinearLayout {
        AppMethodBeat.i(50581)
        val indicator = TextView(context).apply {
            isFocusable = false
            gravity = Gravity.CENTER
            includeFontPadding = false
            // The indicator has no text; only its background colour shows, as a thin vertical bar.
            setBackgroundResource(R.color.color_80F8F8F8)
        }
        return LinearLayout(context).apply {
            isFocusable = false
            orientation = LinearLayout.HORIZONTAL
            // A height of -1 is MATCH_PARENT, so the bar fills the container's height minus the
            // 7-unit top and bottom margins.
            val indicatorLp = LinearLayout.LayoutParams(ResourceUtil.getPx(2), -1).apply {
                gravity = Gravity.CENTER_VERTICAL
                topMargin = ResourceUtil.getPx(7)
                bottomMargin = ResourceUtil.getPx(7)
            }
            addView(indicator, indicatorLp)
        }.also {
            AppMethodBeat.o(50581)
        }
    }
}
