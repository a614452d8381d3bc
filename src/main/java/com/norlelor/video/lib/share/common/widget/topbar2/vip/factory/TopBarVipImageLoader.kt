/*
 * Loads top bar VIP images into an ImageView through one TagImageLoader that lives as long as the
 * instance. load rejects an empty URL through the listener; otherwise it shows an optional
 * placeholder and hands the URL, the view's current size and a fresh ImageLoadWrapper to the
 * delegate, whose results return through that wrapper. release pauses and then releases the
 * delegate, while cancelLoad only releases it and is also called by the wrapper on failure.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.factory

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.item.loader.TagImageLoader

/**
 * TopBarVipImageLoader 描述：TopBar vip 图片加载机制；对TagImageLoader的封装
 */
class TopBarVipImageLoader {
    private val tag: String = "TopBarVipImageLoader@${Integer.toHexString(hashCode())}"

    private val delegate = TagImageLoader()

    init {
        AppMethodBeat.i(54031)
        AppMethodBeat.o(54031)
    }

    /**
     * 加载drawable
     */
    fun load(
        imageRequest: ImageRequest,
        targetImageView: ImageView,
        loadImageListener: ImageLoadListener,
        placeholder: Drawable? = null,
    ) {
        AppMethodBeat.i(53999);
        // isEmpty treats null and "" alike; the failure is reported synchronously, before load
        // returns, and no placeholder is shown.
        if (TextUtils.isEmpty(imageRequest.url)) {
            LogUtils.e(tag, "load: url is empty")
            loadImageListener.onLoadFailed(imageRequest.url)
            AppMethodBeat.o(53999);
            return
        }
        if (null != placeholder) {
            targetImageView.setImageDrawable(placeholder)
        }
        val loadImagWrapper = ImageLoadWrapper(
            imageRequest,
            loadImageListener,
            this
        )
        // The size is read at call time, so a view that has not been laid out yet passes 0 for
        // both width and height.
        delegate.loadImage(imageRequest.url, targetImageView.width, targetImageView.height, targetImageView, loadImagWrapper)
        AppMethodBeat.o(53999);
    }

    fun release() {
        AppMethodBeat.i(54012);
        pauseLoad()
        cancelLoad()
        AppMethodBeat.o(54012);
    }

    fun cancelLoad() {
        AppMethodBeat.i(54020);
        delegate.release()
        AppMethodBeat.o(54020);
    }

    private fun pauseLoad() {
        AppMethodBeat.i(54025);
        delegate.pause()
        AppMethodBeat.o(54025);
    }

}
