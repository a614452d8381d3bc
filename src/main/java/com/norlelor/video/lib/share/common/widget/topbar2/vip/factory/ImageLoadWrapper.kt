/*
 * Adapts TagImageLoader's callback to ImageLoadListener for one ImageRequest. A bitmap success
 * becomes a drawable, rounded when any corner flag is set. A GIF success is passed straight
 * through. A failure first cancels the owning loader, then reports. After any of the three
 * callbacks the listener reference is dropped, so a wrapper reports at most once and later
 * callbacks reach no one.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.factory

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.item.loader.TagImageLoader
import com.norlelor.video.lib.share.utils.ResourceUtil
import pl.droidsonroids.gif.GifDrawable

/**
 * ImageLoadWrapper 描述：TagImageLoader.TagImageCallback功能的封装，增加RoundRect功能
 */
internal class ImageLoadWrapper(
        private val imageRequest: ImageRequest,
        listener: ImageLoadListener,
        private val imageLoader: TopBarVipImageLoader,
) : TagImageLoader.TagImageCallback {

    /**
     * The identity hash in the tag lets log lines from different wrappers be told apart.
     */
    private val tag: String = "LoadImageWrapper@${Integer.toHexString(hashCode())}"

    /**
     * 在onLoadImageSuccess、onLoadGifSuccess、onLoadImageFail回调中置为null
     */
    private var listener: ImageLoadListener? = listener

    init {
        AppMethodBeat.i(72109)
        AppMethodBeat.o(72109)
    }

    override fun onLoadImageSuccess(bitmap: Bitmap) {
        AppMethodBeat.i(72099);
        LogUtils.i(tag, "onLoadImageSuccess: url=", imageRequest.url)
        // The drawable is built only while a listener is still attached, so no work is done after
        // a result has been delivered.
        listener?.apply {
            val drawable = buildDrawable(bitmap, imageRequest)
            onDrawableLoaded(drawable, imageRequest.url)
        }
        listener = null
        AppMethodBeat.o(72099);
    }

    override fun onLoadGifSuccess(gifDrawable: GifDrawable) {
        AppMethodBeat.i(72101);
        LogUtils.i(tag, "onLoadImageSuccess-GifDrawable: url=", imageRequest.url)
        listener?.onGifLoaded(gifDrawable, imageRequest.url)
        listener = null
        AppMethodBeat.o(72101);
    }

    override fun onLoadImageFail() {
        AppMethodBeat.i(72103);
        LogUtils.i(tag, "onLoadImageFail: url=", imageRequest.url)
        // This calls back into the owning TopBarVipImageLoader, which releases its single shared
        // TagImageLoader before the listener hears of the failure.
        imageLoader.cancelLoad()
        listener?.onLoadFailed(imageRequest.url)
        listener = null
        AppMethodBeat.o(72103);
    }

    private fun buildDrawable(bitmap: Bitmap, request: ImageRequest): Drawable {
        AppMethodBeat.i(72105);
        // Any one of the four flags selects the rounded path, which then receives all four flags
        // together with cornerRadius.
        val result = if (request.isRoundCornerTopLeft
                || request.isRoundCornerTopRight
                || request.isRoundCornerBottomRight
                || request.isRoundCornerBottomLeft) {
            ResourceUtil.getRoundedBitmapDrawable(
                bitmap,
                request.isRoundCornerTopLeft,
                request.isRoundCornerTopRight,
                request.isRoundCornerBottomRight,
                request.isRoundCornerBottomLeft,
                request.cornerRadius,
            )
        } else {
            // With no corner flags set, the bitmap is wrapped unchanged, and its density comes
            // from the app resources.
            BitmapDrawable(ResourceUtil.getResource(), bitmap)
        }
        AppMethodBeat.o(72105);
        return result
    }
}
