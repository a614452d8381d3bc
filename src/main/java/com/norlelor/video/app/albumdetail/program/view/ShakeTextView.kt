/*
 * Plays AnimationUtil's shake animation when a directional focus search finds no other view. The
 * search result is still returned, so focus movement is not changed.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.norlelor.video.lib.share.utils.AnimationUtil

class ShakeTextView : TextView {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun focusSearch(direction: Int): View? {
        val nextFocusView = super.focusSearch(direction)
        // A null result or this view itself means focus cannot leave in that direction. That case
        // shakes the view in the given direction.
        if (nextFocusView == null || this == nextFocusView) {
            AnimationUtil.shakeAnimation(context, this, direction)
        }
        return nextFocusView
    }


}
