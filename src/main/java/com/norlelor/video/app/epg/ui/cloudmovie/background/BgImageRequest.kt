/*
 * A background-image request that also implements BgImageCallback. It forwards each event to the
 * wrapped callback on the UI thread. If the caller is already on the UI thread, the call happens
 * directly. Otherwise it is posted through RunUtil. Equality covers both the URL and the callback.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.background

import android.graphics.Bitmap
import com.norlelor.video.lib.framework.core.utils.RunUtil

data class BgImageRequest(
    val netUrl: String,
    private val callback: BgImageCallback
) : BgImageCallback {
    override fun onBgImageLoaded(bgImageRequest: BgImageRequest, coverBitmap: Bitmap) {
        if (RunUtil.isUiThread()) {
            callback.onBgImageLoaded(bgImageRequest, coverBitmap)
        } else {
            RunUtil.runOnUiThread {
                callback.onBgImageLoaded(bgImageRequest, coverBitmap)
            }
        }
    }

    override fun onBgImageRequest(bgImageRequest: BgImageRequest) {
        if (RunUtil.isUiThread()) {
            callback.onBgImageRequest(bgImageRequest)
        } else {
            RunUtil.runOnUiThread {
                callback.onBgImageRequest(bgImageRequest)
            }
        }
    }
}
