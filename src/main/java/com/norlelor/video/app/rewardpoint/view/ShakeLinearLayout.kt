/*
 * A LinearLayout that shakes itself in the search direction when a directional focus search finds
 * no view or only itself. This gives edge feedback while returning the search result unchanged.
 */
package com.norlelor.video.app.rewardpoint.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.utils.AnimationUtil

class ShakeLinearLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The init block only opens and closes the trace; it sets nothing up.
        AppMethodBeat.i(34073)
        AppMethodBeat.o(34073)
    }

    override fun focusSearch(direction: Int): View? {
        AppMethodBeat.i(34062)
        val next = super.focusSearch(direction)
        if (next == null || this == next) {
            AnimationUtil.shakeAnimation(context, this, direction)
        }
        AppMethodBeat.o(34062)
        return next
    }
}
