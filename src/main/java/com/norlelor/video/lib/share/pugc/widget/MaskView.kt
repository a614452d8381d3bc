/*
 * Draws a fixed-size vertical fade from translucent black at the top to fully transparent at the
 * bottom. Its size comes from dimension resources, not from the view's own bounds.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

class MaskView(context: Context) : View(context) {

    /**
     * The trace calls are split across two init blocks so that they bracket the property
     * initializers, which run in declaration order between them.
     */
    init {
        AppMethodBeat.i(29309)
    }

    private val paint = Paint()
    private val startColor: Int = Color.parseColor("#CC000000")
    private val endColor: Int = Color.parseColor("#00000000")
    private val height: Float = ResourceUtil.getDimen(R.dimen.dimen_120dp).toFloat()
    private val width: Float = ResourceUtil.getDimen(R.dimen.dimen_647dp).toFloat()
    private val gradient: LinearGradient = LinearGradient(0f, 0f, 0f, height, intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)

    init {
        AppMethodBeat.o(29309)
    }

    override fun onDraw(canvas: Canvas) {
        AppMethodBeat.i(29295)
        super.onDraw(canvas)
        paint.shader = gradient
        // Width and height come from resources, so the rectangle does not follow the view's
        // measured size.
        canvas.drawRect(0f, 0f, width, height, paint)
        AppMethodBeat.o(29295)
    }
}
