/*
 * Builds a focusable half-width button as a horizontal row of an icon and a text label, styled as
 * the left or right half of a pair. The constructor reads the side, icon and text from XML
 * attributes, then lays out the two children with margins mirrored by side. setType later swaps
 * the icon and label for a watch button type. Both children copy the parent's drawable state, so
 * the shared focused, selected and default state lists change together when the button gains focus
 * or is selected.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonType
import com.norlelor.video.lib.share.resource.getColor
import com.norlelor.video.lib.share.resource.getDimen
import com.norlelor.video.lib.share.resource.getDrawable
import com.norlelor.video.lib.share.resource.getPx
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.VisibilityUtils
import com.gitvvideo.letv.R

class NormalHalfButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    private val icon: ImageView
    private val label: TextView

    init {
        AppMethodBeat.i(15205)
        // Attributes are read by their position within the NormalHalfButton styleable array. The
        // finally block recycles the array even if a read throws.
        val typedArray =context.theme.obtainStyledAttributes(attrs, com.norlelor.video.pugc.R.styleable.NormalHalfButton, 0, 0)
        val isLeft: Boolean
        val src: Int
        val text: String?
        try {
            // Without the attribute, the button is treated as the left half.
            isLeft = typedArray.getBoolean(0, true);
            src = typedArray.getResourceId(1, 0)
            text = typedArray.getString(2)
        } finally {
            typedArray.recycle()
        }

        setFocusableInTouchMode(true)
        setFocusable(true)
        setClickable(true)
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)
        setBackgroundResource(buildBackground(isLeft))

        icon = ImageView(context)
        val iconParams = LayoutParams(getDimen(R.dimen.dimen_24dp), getDimen(R.dimen.dimen_24dp))
        // The outer edge gets the wider 24dp margin and the inner edge gets 12dp. Left buttons put
        // 24dp before the icon and 12dp after the label, and right buttons do the reverse.
        iconParams.leftMargin = if(isLeft) getDimen(R.dimen.dimen_24dp) else getDimen(R.dimen.dimen_12dp)
        iconParams.topMargin = getDimen(R.dimen.dimen_1dp)
        icon.layoutParams = iconParams
        // A resource id of 0 means no src attribute was given, so the icon stays empty until
        // setType.
        if(src != 0) {
            icon.setImageResource(src)
        }
        // Lets the icon's state list follow the parent's focused and selected states instead of
        // its own.
        icon.isDuplicateParentStateEnabled = true
        addView(icon)

        label = TextView(context)
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelParams.leftMargin = getDimen(R.dimen.dimen_4dp)
        labelParams.rightMargin = if(isLeft) getDimen(R.dimen.dimen_12dp) else getDimen(R.dimen.dimen_24dp)
        label.layoutParams = labelParams
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(30).toFloat())
        // Each state spec pairs with the TITLE_COLORS entry at the same index.
        label.setTextColor(ColorStateList(ButtonStates.getColorStates(), TITLE_COLORS))
        if (text != null) {
            label.text = text
        }
        label.isDuplicateParentStateEnabled = true
        addView(label)

        AppMethodBeat.o(15205)
    }

    /**
     * For a type outside the three handled ones, the icon is cleared and the label is set to an
     * empty string.
     */
    fun setType(type: PugcWatchButtonType) {
        AppMethodBeat.i(15192)
        icon.setImageDrawable(buildIcon(type))
        label.text = buildText(type)
        AppMethodBeat.o(15192)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        AppMethodBeat.i(15199)
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Raising the focused button keeps its 1.05 zoom from being drawn under neighbouring
        // siblings.
        if (gainFocus) {
            bringToFront()
        }
        VisibilityUtils.zoomView(this, gainFocus, 1.05f, AnimationUtil.getZoomAnimationDuration(gainFocus))
        AppMethodBeat.o(15199)
    }

    companion object {
        /**
         * The order is focused, selected, normal, to match ButtonStates.getColorStates().
         */
        private val TITLE_COLORS = intArrayOf(
                getColor(R.color.a_pugc_color_hao_text_focused),
                getColor(R.color.a_pugc_color_hao_text_selected),
                getColor(R.color.a_pugc_color_hao_text_normal))

        private fun buildIcon(type: PugcWatchButtonType) : Drawable? {
            AppMethodBeat.i(34805)
            val drawable =  when(type) {
                // These two types share the play icon, so only the label tells them apart.
                PugcWatchButtonType.WATCH_POSITIVE , PugcWatchButtonType.WATCH_DETAIL-> {
                    StateListDrawable().apply {
                        addState(ButtonStates.getFocusedState(), getDrawable(R.drawable.icon_general_focus_m_play))
                        addState(ButtonStates.getSelectedState(), getDrawable(R.drawable.icon_general_default_m_play_black))
                        // The empty spec is added last so that it matches only when neither the
                        // focused nor the selected state applies.
                        addState(ButtonStates.getEmptyState(), getDrawable(R.drawable.icon_general_default_m_play))
                    }
                }
                PugcWatchButtonType.WATCH_ALBUM -> {
                    StateListDrawable().apply {
                        addState(ButtonStates.getFocusedState(), getDrawable(R.drawable.icon_general_focus_l_kanheji))
                        addState(ButtonStates.getSelectedState(), getDrawable(R.drawable.icon_general_default_l_kanheji_black))
                        addState(ButtonStates.getEmptyState(), getDrawable(R.drawable.icon_general_default_l_kanheji))
                    }
                }
                else -> null
            }
            AppMethodBeat.o(34805)
            return drawable
        }

        private fun buildText(type: PugcWatchButtonType) : String {
            AppMethodBeat.i(34818)
            val drawable =  when(type) {
                PugcWatchButtonType.WATCH_POSITIVE -> {
                    "看正片"
                }
                PugcWatchButtonType.WATCH_ALBUM -> {
                    "看合集"
                }
                PugcWatchButtonType.WATCH_DETAIL -> {
                    "看详情"
                }
                else -> ""
            }
            AppMethodBeat.o(34818)
            return drawable
        }

        /**
         * Returns a drawable resource id for setBackgroundResource, picked by side.
         */
        private fun buildBackground(isLeft: Boolean) : Int {
            return if (isLeft) {
                R.drawable.a_pugc_left_button_bg
            } else {
                R.drawable.a_pugc_right_button_bg
            }
        }
    }

}
