/*
 * Loads one large background poster bitmap for a BgImageRequest through ImageProviderApi and
 * reports the result back through that request's own callbacks. loadBitmap builds an ImageRequest
 * sized to the caller's width and height, cached on disk but not in memory and decoded as RGB_565.
 * startRequest marks the request cancelable and keeps the returned Target so that cancel can clear
 * it later. A decoded bitmap goes to onBgImageLoaded, and a failure is posted through JM.postAsync
 * to onBgImageRequest.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.poster

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build

import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.target.BitmapTarget
import com.norlelor.imageprovider.target.Target
import com.norlelor.video.app.epg.ui.cloudmovie.background.BgImageRequest
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider

/**
 * @后背景大图加载器
 */
class BigPosterImageLoader {

    private val logTag = "BigPosterImageLoader"
    private var target: Target? = null

    //-----------------------------------------------------------------//
    //---------------------------pubic methods-------------------------//
    //-----------------------------------------------------------------//
    fun loadBitmap(bgImageRequest: BgImageRequest, loadWidth: Int, loadHeight: Int) {
        LogUtils.d(logTag, "loadBitmap: netUrl=", bgImageRequest.netUrl)
        val imageRequest = ImageRequest(bgImageRequest.netUrl)
        imageRequest.setPingBackProvider(ImagePingBackProvider(imageRequest.url))

        imageRequest.targetWidth = loadWidth
        imageRequest.targetHeight = loadHeight

        // Only the disk cache is used, so each later load of the same URL is decoded again instead
        // of being reused from memory.
        imageRequest.isCacheInDisk = true
        imageRequest.isCacheInMemory = false
        // RGB_565 uses 2 bytes per pixel instead of 4. A 1920x700 poster takes 2,688,000 bytes,
        // which is 2625 KB, rather than 5250 KB as ARGB_8888.
        imageRequest.decodeConfig = Bitmap.Config.RGB_565

        startRequest(imageRequest, object : BitmapTarget(loadWidth, loadHeight) {
            override fun onBitmapReady(imageRequest: ImageRequest?, responseBitmap: Bitmap?) {
                // A null bitmap is only logged and neither callback runs, so the caller keeps
                // whatever pending state it had.
                if (responseBitmap == null) {
                    LogUtils.e(logTag, "onBitmapReady: responseBitmap is null")
                    return
                }
                LogUtils.d(logTag, "loadBitmap: onBitmapReady, size=",
                        getBitmapSizeKb(responseBitmap), "KB")
                bgImageRequest.onBgImageLoaded(bgImageRequest, responseBitmap)
            }

            override fun onLoadFail(imageRequest: ImageRequest?, exception: java.lang.Exception?) {
                LogUtils.e(logTag, "loadBitmap: onLoadFail, imageUrl=", imageRequest?.url, exception)
                // The failure goes to onBgImageRequest, which the caller treats as its failure
                // path, and it is posted through JM.postAsync rather than called inline.
                JM.postAsync({
                    bgImageRequest.onBgImageRequest(bgImageRequest)
                })
            }

            // Cancel and clear only log and notify no one, so a load cancelled through cancel()
            // never reaches the caller.
            override fun onCancel(imageRequest: ImageRequest?, exception: java.lang.Exception?) {
                LogUtils.d(logTag, "loadBitmap: onCancel")
            }

            override fun onLoadCleared(imageRequest: ImageRequest?, drawable: Drawable?) {
                LogUtils.d(logTag, "loadBitmap: onLoadCleared")
            }
        })
    }

    //-----------------------------------------------------------------//
    //--------------------------private methods------------------------//
    //-----------------------------------------------------------------//
    private fun startRequest(request: ImageRequest, target: BitmapTarget) {
        request.isCancelable = true
        // This overwrites any earlier target, so cancel can only clear the most recent request.
        this.target = ImageProviderApi.get().load(request).into(target)
    }

    /**
     * Calling this before any load, or twice in a row, does nothing because the target is then
     * null.
     */
    fun cancel() {
        target?.clear()
        target = null
    }

    private fun getBitmapSizeKb(bitmap: Bitmap): Int {
        // From KITKAT on, the allocation size can exceed the pixel size when a bitmap reuses a
        // larger buffer. Integer division truncates, so 2,688,000 bytes reports as 2625.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount() / 1024
        } else {
            bitmap.getByteCount() / 1024
        }
    }
}
