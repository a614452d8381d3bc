/*
 * Wraps an image URL in a preconfigured ImageRequest and acts as a ButtonStyleCallback that
 * forwards background and style results to another callback on the UI thread. BigPosterImageLoader
 * reads getRequest to start the load and calls applyBackground or applyStyle from its target
 * callbacks. As a data class, equality and hashCode use only netUrl and callback, because request
 * is declared in the body.
 */
package com.norlelor.video.app.rewardpoint.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider

/**
 * 加载图片请求
 *
 * @param netUrl 图片网络地址
 * @param callback 请求回调
 */
data class SimpleImageRequestWrapper(
    private val netUrl: String,
    private val callback: ButtonStyleCallback
) : ButtonStyleCallback {

    /**
     * The image is cached in memory only and decoded as RGB_565 at 2 bytes per pixel with no
     * alpha. For example, a 1920x1080 bitmap takes about 4.1 MB this way, compared with about 8.3
     * MB at 4 bytes per pixel.
     */
    private val request: ImageRequest = ImageRequest(netUrl).apply {
        // The pingback provider is given the request's own url, which was built from netUrl.
        setPingBackProvider(ImagePingBackProvider(url))
        setCacheInDisk(false)
        setCacheInMemory(true)
        setDecodeConfig(Bitmap.Config.RGB_565)
    }

    fun getRequest(): ImageRequest {
        return request
    }

    fun getNetUrl(): String {
        return netUrl
    }

    override fun applyBackground(requestWrapper: SimpleImageRequestWrapper, drawable: Drawable) {
        AppMethodBeat.i(24569)
        // On the UI thread the delegate runs synchronously. From any other thread the call is
        // posted, so it runs later with the captured drawable.
        when (RunUtil.isUiThread()) {
            true -> {
                callback.applyBackground(requestWrapper, drawable)
            }
            else -> {
                RunUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(66646)
                        callback.applyBackground(requestWrapper, drawable)
                        AppMethodBeat.o(66646)
                    }
                })
            }
        }
        AppMethodBeat.o(24569)
    }

    override fun applyStyle(requestWrapper: SimpleImageRequestWrapper) {
        AppMethodBeat.i(24581)
        // The fallback style follows the same thread rule as applyBackground.
        when (RunUtil.isUiThread()) {
            true -> {
                callback.applyStyle(requestWrapper)
            }
            else -> {
                RunUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(69137)
                        callback.applyStyle(requestWrapper)
                        AppMethodBeat.o(69137)
                    }
                })
            }
        }
        AppMethodBeat.o(24581)
    }
}
