package com.norlelor.video.app.rewardpoint.view

import android.graphics.drawable.Drawable

/**
 * Lets a caller style a StyleTarget, either as a whole or by setting its background drawable.
 */
interface ButtonStyleCallback {
    fun applyStyle(target: StyleTarget)

    fun applyBackground(target: StyleTarget, background: Drawable)
}
