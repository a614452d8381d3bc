/*
 * Builds a focusable follow button as a horizontal row of an icon and a single-line label, sized
 * and coloured from HalfButton XML attributes. bindData sets the label for the current follow
 * state and, when that state changes, refreshes the drawable state. onCreateDrawableState then
 * adds state_followed, which the children also see because they duplicate the parent's state. On
 * focus the view is raised and zoomed, as the other half button does.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatImageView
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatTextView
import com.norlelor.video.lib.share.resource.getDimen
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.VisibilityUtils
import com.gitvvideo.letv.R

class RightHalfButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        GalaCompatLinearLayout(context, attrs, defStyleAttr) {
    private val label: GalaCompatTextView
    private var followed: Boolean = false

    init {
        AppMethodBeat.i(58947)
        // Attributes are read by their position in the HalfButton styleable. Each dimension
        // attribute is read as a resource id with a default id, then resolved through getDimen.
        val typedArray =context.theme.obtainStyledAttributes(attrs, com.norlelor.video.lib.share.R.styleable.HalfButton, 0, 0)
        val bottomText = typedArray.getResourceId(14, R.dimen.dimen_22sp)
        val bottomTextSize = getDimen(bottomText).toFloat()

        val bottomIconWidth = getDimen(typedArray.getResourceId(5, R.dimen.dimen_32dp))
        val bottomIconHeight = getDimen(typedArray.getResourceId(1, R.dimen.dimen_32dp))
        val bottomIconMargin = getDimen(typedArray.getResourceId(3, R.dimen.dimen_12dp))
        val bottomIconMarginRight = getDimen(typedArray.getResourceId(10, R.dimen.dimen_24dp))

        // This may be null when the attribute is absent, in which case the label keeps its default
        // text colour.
        val bottomTextColor = typedArray.getColorStateList(8)
        val bottomLeftSrc = typedArray.getResourceId(2, R.drawable.icon_general_focus_m_follow)
        // The array is recycled after the last read, since no later code uses it.
        typedArray.recycle()

        setFocusableInTouchMode(true)
        setFocusable(true)
        setClickable(true)
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)
        val buttonIcon = GalaCompatImageView(context)
        val iconLayoutParams = LayoutParams(bottomIconWidth, bottomIconHeight)
        iconLayoutParams.leftMargin = bottomIconMargin
        iconLayoutParams.topMargin = getDimen(R.dimen.dimen_1dp)
        buttonIcon.layoutParams = iconLayoutParams
        buttonIcon.setImageResource(bottomLeftSrc)
        buttonIcon.isDuplicateParentStateEnabled = true
        addView(buttonIcon)

        label = GalaCompatTextView(context)
        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLayoutParams.leftMargin = getDimen(R.dimen.dimen_4dp)
        labelLayoutParams.rightMargin = bottomIconMarginRight
        label.setLayoutParams(labelLayoutParams)
        label.setMaxLines(1)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize)
        if (bottomTextColor != null) {
            label.setTextColor(bottomTextColor)
        }
        label.isDuplicateParentStateEnabled = true
        addView(label)


        AppMethodBeat.o(58947)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        AppMethodBeat.i(58934)
        // one extra slot for the followed state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        // Appends state_followed into the reserved slot, so drawables that declare it switch while
        // followed is true.
        if (followed) {
            mergeDrawableStates(drawableState, ButtonStates.getFollowedState())
        }
        AppMethodBeat.o(58934)
        return drawableState
    }

    fun bindData(isFollow: Boolean) {
        AppMethodBeat.i(58939)
        // Refreshes only on a real change, because onCreateDrawableState reads followed and
        // nothing else here triggers it. The label is reset on every call.
        if (followed != isFollow) {
            followed = isFollow
            refreshDrawableState()
        }
        // A followed item shows the unfollow text, and an unfollowed item shows the follow text.
        label.setText(if (isFollow) R.string.s_share_btn_text_unfollow else R.string.s_share_btn_text_follow)
        AppMethodBeat.o(58939)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        AppMethodBeat.i(58943)
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Raising the focused view keeps its zoom drawn above its siblings.
        if (gainFocus) {
            bringToFront()
        }
        VisibilityUtils.zoomView(this, gainFocus, 1.05f, AnimationUtil.getZoomAnimationDuration(gainFocus))
        AppMethodBeat.o(58943)
    }
}
