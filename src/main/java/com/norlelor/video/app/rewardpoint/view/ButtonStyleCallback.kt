package com.norlelor.video.app.rewardpoint.view

import android.graphics.drawable.Drawable

/**
 * Lets a caller style a loaded image request, either as a whole or by setting its background drawable.
 */
interface ButtonStyleCallback {
    fun applyStyle(target: SimpleImageRequestWrapper)

    fun applyBackground(target: SimpleImageRequestWrapper, background: Drawable)
}
