/*
 * Builds a fixed full-screen button: a horizontal row with a background, an icon and the label
 * "全屏", each choosing its look from a state list built on ButtonStates sets. The icon and label
 * copy the row's drawable state, so one focus or selection change on the row re-picks the
 * background, the icon image and the text color together. Gaining or losing focus also runs a zoom
 * animation to 1.1 times size.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.res.ColorStateList
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.video.lib.share.resource.UIsize
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * 全屏按钮
 */
class FullScreenButton : LinearLayout {
    companion object {
        /**
         * Resolved once, when the companion object is initialized; color i pairs with state set i
         * of ButtonStates.getColorStates(), so both arrays must keep the same order and length.
         */
        private val TEXT_COLORS = intArrayOf(
                UIsize.getColor(R.color.a_pugc_color_hao_text_focused),
                UIsize.getColor(R.color.a_pugc_color_hao_text_selected),
                UIsize.getColor(R.color.a_pugc_color_hao_text_normal)
        )
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.isFocusableInTouchMode = true
        this.isFocusable = true
        this.isClickable = true
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL

        // StateListDrawable uses the first added entry whose state set matches the current state,
        // so the order of these addState calls sets their priority.
        val bg = StateListDrawable()
        bg.addState(ButtonStates.getFocusedState(), UIsize.getDrawable(R.drawable.a_pugc_fullscreen_button_bg_focus))
        bg.addState(ButtonStates.getSelectedState(), UIsize.getDrawable(R.drawable.a_pugc_fullscreen_button_bg_selected))
        bg.addState(ButtonStates.getEmptyState(), UIsize.getDrawable(R.drawable.a_pugc_fullscreen_button_bg_normal))
        background = bg

        val icon = ImageView(context)
        val iconSize = UIsize.getDimen(R.dimen.dimen_24dp)
        val iconParam = LayoutParams(iconSize, iconSize)
        iconParam.leftMargin = UIsize.getDimen(R.dimen.dimen_20dp)
        icon.layoutParams = iconParam

        val drawable = StateListDrawable()
        drawable.addState(ButtonStates.getFocusedState(), UIsize.getDrawable(R.drawable.icon_general_focus_m_fullscreen))
        drawable.addState(ButtonStates.getSelectedState(), UIsize.getDrawable(R.drawable.icon_general_default_m_fullscreen_black))
        drawable.addState(ButtonStates.getEmptyState(), UIsize.getDrawable(R.drawable.icon_general_default_m_fullscreen))
        icon.setImageDrawable(drawable)
        // Without this the icon would only see its own state and would not switch images when the
        // row changes state.
        icon.isDuplicateParentStateEnabled = true
        addView(icon)

        val titleView = TextView(context)
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleParams.leftMargin = UIsize.getDimen(R.dimen.dimen_4dp)
        titleParams.rightMargin = UIsize.getDimen(R.dimen.dimen_20dp)
        titleView.layoutParams = titleParams
        // The ResourceUtil.getPx result is applied as raw pixels, so the system font scale is not
        // applied on top.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(30).toFloat())
        titleView.setTextColor(ColorStateList(ButtonStates.getColorStates(), TEXT_COLORS))
        titleView.text = "全屏"
        titleView.isDuplicateParentStateEnabled = true
        addView(titleView)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        AnimationUtil.zoomAnimation(this, gainFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(gainFocus), false)
    }
}
