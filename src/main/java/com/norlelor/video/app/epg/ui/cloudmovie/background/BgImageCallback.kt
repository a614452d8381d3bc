/*
 * Callback pair for a BgImageRequest: one reports the request, and one delivers the loaded cover
 * bitmap.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.background

import android.graphics.Bitmap

interface BgImageCallback {
    fun onBgImageLoaded(bgImageRequest: BgImageRequest, coverBitmap: Bitmap)

    fun onBgImageRequest(bgImageRequest: BgImageRequest)
}
