/*
 * Draws a vertical black gradient strip that fades from opaque at the top to transparent at the
 * bottom. Paint, colour, height, width and the LinearGradient are all computed once in init. Every
 * onDraw reuses them to fill one rectangle with the gradient shader. The height comes from the
 * same dimen resource that ImmersiveMaskContent uses for its layout height and slide distance.
 */
package com.norlelor.video.app.epg.ui.immersive.play.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.share.utils.ResourceUtil

class ImmersiveMaskView(context: Context) : View(context) {
    private val logTag = "ImmersiveMaskView"
    private val paint: Paint
    private val maskColor: Int
    private val maskHeight: Float
    private val deviceWidth: Float
    private val gradient: LinearGradient

    init {
        AppMethodBeat.i(73959)
        paint = Paint()
        maskColor = Color.parseColor("#FF000000")
        maskHeight =
            ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_244dp).toFloat()
        // The rectangle's width is the first value from DeviceUtils.getDeviceSize, not the view's
        // own measured width.
        deviceWidth = DeviceUtils.getDeviceSize(context)[0].toFloat()
        ImmersiveLogger.debug(logTag, "init")
        gradient = LinearGradient(
            0.0f, 0.0f, 0.0f, maskHeight,
            intArrayOf(maskColor, -0x4f000001 and maskColor,0xffffff and maskColor),
            floatArrayOf(0.0f, 0.31f, 1.0f),
            Shader.TileMode.CLAMP
        )
        AppMethodBeat.o(73959)
    }

    override fun onDraw(canvas: Canvas) {
        AppMethodBeat.i(73957)
        super.onDraw(canvas)
        ImmersiveLogger.debug(logTag, "onDraw")
        paint.setShader(gradient)
        canvas.drawRect(0.0f, 0.0f, deviceWidth, maskHeight, paint)
        AppMethodBeat.o(73957)
    }
}
