/*
 * Produces a dark background color for a cover image and hands it to a listener with the
 * originating request. getGradientColor tries three sources in turn. A missing URL or bitmap
 * yields the default color, and a color cached for the URL is reused. Otherwise a palette is
 * computed from the bitmap on the io scheduler. Every color passes through adjustColor, so
 * saturation is at most 0.5 and lightness stays within 0.1 to 0.2. Palette subscriptions are
 * tracked in a CompositeDisposable from subscribe until completion or error.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.background

import android.graphics.Bitmap
import android.graphics.Color
import com.norlelor.video.app.epg.ui.cloudmovie.log.DebugLog
import com.norlelor.video.lib.framework.core.graphics.palette.BitmapPalette
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.androidx.ColorUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class BgColorProvider {

    private val defaultColorHex = "#2A4247"
    private val tag = "BgColorProvider"

    /**
     * Replaced by addDisposable if it has been disposed.
     */
    private var disposables = CompositeDisposable()
    /**
     * Maps an image URL to its adjusted palette color; it is filled only after a palette run
     * succeeds.
     */
    private val colorCache = ConcurrentHashMap<String, Int>()
    /**
     * Lazily computed adjusted default color; 0 means not computed yet.
     */
    private var cachedColor: Int = 0

    /**
     * The listener runs synchronously on the caller's thread for default and cached colors, but on
     * the main thread after a palette run.
     */
    fun getGradientColor(
        bgPlayColorRequest: BgColorRequest,
        outListener: (color: Int, bgPlayColorRequest: BgColorRequest) -> Unit
    ) {
        LogUtils.i(tag, "getGradientColor: outListener=", outListener)
        val startTime = System.currentTimeMillis()
        val imageUrl = bgPlayColorRequest.imageNetUrl
        // Both are needed: the URL is the cache key and the bitmap is the palette source.
        if (imageUrl.isNullOrEmpty() || bgPlayColorRequest.coverBitmap == null) {
            deliverColor(getDefaultColor(), bgPlayColorRequest, outListener, startTime)
            return
        }

        // This local shadows the field of the same name; a value of 0 means this URL has no cached
        // entry.
        val cachedColor = getCachedColor(imageUrl)
        if (cachedColor != 0) {
            deliverColor(cachedColor, bgPlayColorRequest, outListener, startTime)
            return
        }

        // Palette generation runs on io, so the main thread is not blocked. Results are observed
        // on main, so the listener and cache write happen there.
        createPaletteObservable(bgPlayColorRequest.coverBitmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                private val request = bgPlayColorRequest
                private var subscription: Disposable? = null
                override fun onSubscribe(disposable: Disposable) {
                    subscription = disposable
                    addDisposable(disposable)
                }

                // Observable.just emits once, so a successful run delivers exactly one color.
                override fun onNext(o: Int) {
                    applyColor(o)
                }

                // A failed palette run delivers the default color, and nothing is cached for the
                // URL.
                override fun onError(throwable: Throwable) {
                    DebugLog.log(tag, "getGradientColor: onError")
                    deliverColor(getDefaultColor(), request, outListener, startTime)
                    removeDisposable(subscription)
                }

                override fun onComplete() {
                    DebugLog.log(tag, "getGradientColor: onComplete")
                    removeDisposable(subscription)
                }

                // The color is cached before it is delivered, so a repeat request for the same URL
                // skips the palette.
                private fun applyColor(i: Int) {
                    request.imageNetUrl?.let {
                        colorCache[it] = i
                    }
                    deliverColor(i, request, outListener, startTime)
                }
            })
    }

    /**
     * The map step runs on the subscribing scheduler, which is io when called from
     * getGradientColor.
     */
    private fun createPaletteObservable(coverBitmap: Bitmap): Observable<Int> {
        return Observable.just(coverBitmap)
            .map {
                val builder = BitmapPalette.from(coverBitmap)
                val palette = builder.generate()
                val color = palette.getColor(267386880)
                adjustColor(color)
            }
    }

    /**
     * Calls the listener, then logs the time elapsed since startTime, on whatever thread calls it.
     */
    private fun deliverColor(
        color: Int,
        bgPlayColorRequest: BgColorRequest,
        outListener: (color: Int, bgPlayColorRequest: BgColorRequest) -> Unit,
        startTime: Long
    ) {
        outListener.invoke(color, bgPlayColorRequest)
        LogUtils.d(
            tag,
            "onGetGradientColorSuccess： palette pick color cost ${System.currentTimeMillis() - startTime} ms"
        )
    }

    fun getDefaultColor(): Int {
        if (cachedColor == 0) {
            cachedColor = adjustColor(Color.parseColor(defaultColorHex))
        }
        return cachedColor
    }

    private fun getCachedColor(s: String): Int {
        return colorCache[s] ?: 0
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it, so a fresh one is created
     * first.
     */
    private fun addDisposable(disposable: Disposable) {
        if (disposables.isDisposed) {
            disposables = CompositeDisposable()
        }
        disposables.add(disposable)
        LogUtils.d(tag, "addDisposable: size=", disposables.size())
    }

    /**
     * In RxJava, remove also disposes the removed subscription.
     */
    private fun removeDisposable(disposable: Disposable?) {
        disposable ?: return
        val removeResult = disposables.remove(disposable)
        LogUtils.d(
            tag,
            "removeDisposable: size=",
            disposables.size(),
            ", removeResult=",
            removeResult
        )
    }

    /**
     * Saturation is capped at 0.5, and lightness is clamped into 0.1 to 0.2. For example, HSL
     * (200°, 0.8, 0.6) becomes (200°, 0.5, 0.2), and (200°, 0.3, 0.05) becomes (200°, 0.3, 0.1).
     */
    private fun adjustColor(color: Int): Int {
        val hslColor = floatArrayOf(0f, 0f, 0f)
        ColorUtils.colorToHSL(color, hslColor)
        if (hslColor[1] > 0.5f) {
            hslColor[1] = 0.5f
        }
        if (hslColor[2] > 0.2f) {
            hslColor[2] = 0.2f
        } else if (hslColor[2] < 0.1) {
            hslColor[2] = 0.1f
        }
        return ColorUtils.HSLToColor(hslColor)
    }
}
