/*
 * Carries the cover bitmap and its URL; BgColorProvider caches colors by that URL.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.background

import android.graphics.Bitmap

data class BgColorRequest(
    private val albumId: String,
    val coverBitmap: Bitmap?,
    val imageNetUrl: String?
)
