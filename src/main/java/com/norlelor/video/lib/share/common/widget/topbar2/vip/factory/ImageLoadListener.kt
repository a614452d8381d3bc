/*
 * Callback contract through which an image load reports a static drawable, a GIF drawable or a
 * failure, each along with its URL.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.factory

import android.graphics.drawable.Drawable
import pl.droidsonroids.gif.GifDrawable

/**
 * ImageLoadListener 描述：通知图片加载
 */
interface ImageLoadListener {

    /**
     * 加载成功drawable，暂不提供bitmap，如有需要，自行实现
     */
    fun onDrawableLoaded(drawable: Drawable, url: String)

    fun onGifLoaded(drawable: GifDrawable, url: String)

    fun onLoadFailed(url: String)
}
