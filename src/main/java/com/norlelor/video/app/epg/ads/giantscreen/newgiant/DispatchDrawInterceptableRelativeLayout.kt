/*
 * A RelativeLayout that lets one listener act on the canvas just before its children are drawn,
 * which CircleShrinkAnimation uses to clip the whole layout.
 */
package com.norlelor.video.app.epg.ads.giantscreen.newgiant

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.norlelor.apm.trace.core.AppMethodBeat

class DispatchDrawInterceptableRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) :
            super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr)

    var dispatchDrawListener: DispatchDrawListener? = null
    override fun dispatchDraw(canvas: Canvas) {
        AppMethodBeat.i(29030)
        // Called before super so that any clip the listener applies also limits the children's
        // drawing.
        dispatchDrawListener?.onDispatchDraw(canvas)
        super.dispatchDraw(canvas)
        AppMethodBeat.o(29030)
    }

    interface DispatchDrawListener {
        fun onDispatchDraw(canvas: Canvas?)
    }
}
