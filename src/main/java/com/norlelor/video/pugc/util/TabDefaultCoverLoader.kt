/*
 * Follows the same cache, queue and main-thread delivery scheme as DefaultCoverLoader for the same
 * "stplaylogo" resource, but as a single object with a caller-chosen size. Only the load that
 * starts a decode decides the bitmap size. Callers that join an in-flight decode, and later cache
 * hits, get that drawable whatever size they asked for. Decoding runs in LoadTask on a JM
 * background job, and PostTask hands the result to onDrawableLoaded on the main looper.
 */
package com.norlelor.video.pugc.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager
import com.norlelor.video.lib.share.pugc.util.PugcLog
import java.util.concurrent.CopyOnWriteArraySet

object TabDefaultCoverLoader {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val callbacks = CopyOnWriteArraySet<TabCoverCallback>()
    private var loading = false
    private var cachedDrawable: BitmapDrawable? = null
    /**
     * Set only in onDrawableLoaded and compared with the current URL on every cache check.
     */
    private var cachedImageUrl = ""

    interface TabCoverCallback {
        fun onCoverLoaded(drawable: Drawable?)
    }

    private fun onDrawableLoaded(drawable: BitmapDrawable?) {
        AppMethodBeat.i(14596)
        // The URL is read when the result is delivered, not when the decode began.
        cachedImageUrl = DynamicResManager.get().getImageUrl("stplaylogo") ?: ""
        cachedDrawable = drawable
        // Iterates a snapshot of the set. The clear and the loading reset that follow let the next
        // miss start a new decode.
        callbacks.forEach {
            it.onCoverLoaded(drawable)
        }
        callbacks.clear()
        loading = false
        AppMethodBeat.o(14596)
    }

    /**
     * For example, load(a, 400, 88) followed by load(b, 200, 44) during that decode gives b the
     * 400 x 88 drawable.
     */
    fun load(callback: TabCoverCallback, width: Int, height: Int) {
        AppMethodBeat.i(14607)
        val cache = cachedDrawable
        if (cache != null) {
            PugcLog.debug("PugcTabDefaultCoverLoader", "load: has cache")
            val newUrl = DynamicResManager.get().getImageUrl("stplaylogo")
            if (cachedImageUrl == newUrl) {
                PugcLog.debug("PugcTabDefaultCoverLoader", "load: has cache, use it")
                callback.onCoverLoaded(cache)
            } else {
                PugcLog.info(
                    "PugcTabDefaultCoverLoader",
                    "load: has cache, but cache is invalid, cachedImageUrl",
                    cachedImageUrl, "url", newUrl
                )
                cachedImageUrl = ""
                cachedDrawable = null
                // The cache is now empty, so this call queues the callback and may start a decode,
                // with one level of recursion.
                load(callback, width, height)
            }
            AppMethodBeat.o(14607)
            return
        }
        callbacks.add(callback)
        if (loading) {
            PugcLog.debug("PugcTabDefaultCoverLoader", "load: already loading")
            AppMethodBeat.o(14607)
            return
        }
        loading = true
        JM.postAsync(LoadTask(width, height))
        AppMethodBeat.o(14607)
    }

    private fun Bitmap.createDrawable(): BitmapDrawable {
        AppMethodBeat.i(14615)
        return BitmapDrawable(
            AppRuntimeEnv.get().applicationContext.resources, this
        ).also {
            AppMethodBeat.o(14615)
        }
    }

    /**
     * Nested in the object, so it can reach mainHandler and onDrawableLoaded directly.
     */
    private class LoadTask(private val width: Int, private val height: Int) : Runnable {
        override fun run() {
            AppMethodBeat.i(37360)
            DynamicResManager.get().loadByLocal("stplaylogo", width, height, Bitmap.Config.ARGB_8888).let {
                PugcLog.info(
                    "PugcTabDefaultCoverLoader",
                    "load: view($width x $height) bitmap(${it?.width ?: 0} x ${it?.height ?: 0}) memory: ${it?.byteCount}"
                )
                // A null bitmap gives a null drawable. Callbacks receive null, and the cache stays
                // empty.
                it?.createDrawable()
            }.let {
                mainHandler.post(PostTask(it))
            }
            AppMethodBeat.o(37360)
        }

        /**
         * Runs on the main looper, so the cache and flag are updated there.
         */
        private class PostTask(private val drawable: BitmapDrawable?) : Runnable {
            override fun run() {
                AppMethodBeat.i(24898)
                PugcLog.debug("PugcTabDefaultCoverLoader", "load: got drawable", drawable)
                onDrawableLoaded(drawable)
                AppMethodBeat.o(24898)
            }
        }
    }
}
