/*
 * Loads one shared default cover from the "stplaylogo" dynamic resource and hands the same
 * drawable to every caller. load answers at once from the cache while the resource URL still
 * matches. Otherwise it queues the callback and, if no decode is running, decodes on a JM
 * background job and posts the result to the main looper. There onDrawableLoaded caches the
 * drawable, notifies and clears the queued callbacks, and clears the loading flag. cancel only
 * removes a queued callback; the decode still finishes and fills the cache.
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

class DefaultCoverLoader private constructor() {
    companion object {
        /**
         * The !! makes companion initialisation fail if tagWithHash returns null.
         */
        val TAG: String = PugcLog.tagWithHash("PugcDefaultCoverLoader", this)!!
        val instance: DefaultCoverLoader = Holder.instance
    }

    /**
     * Reading instance in the companion touches Holder, so the single instance is created when the
     * companion is first initialised.
     */
    private object Holder {
        val instance = DefaultCoverLoader()
    }

    private var cachedDrawable: BitmapDrawable? = null
    private var cachedImageUrl: String = ""
    /**
     * Written only when a decode is about to be posted, and copied into cachedImageUrl on
     * delivery.
     */
    private var loadingImageUrl: String = ""

    private fun onDrawableLoaded(drawable: BitmapDrawable?) {
        AppMethodBeat.i(37535)
        // The URL is the one read when the load started, not at delivery time.
        cachedImageUrl = loadingImageUrl
        cachedDrawable = drawable
        // CopyOnWriteArraySet iterates a snapshot, so a callback can cancel itself during
        // notification without disturbing the loop.
        for (callback in callbacks) {
            callback.onCoverLoaded(drawable)
        }
        callbacks.clear()
        // Cleared only after delivery, so the next load with an empty or stale cache starts a
        // fresh decode.
        loading = false
        AppMethodBeat.o(37535)
    }

    interface DefaultCoverCallback {
        fun onCoverLoaded(drawable: Drawable?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A set, so passing the same callback twice during one load gives a single notification.
     */
    private val callbacks = CopyOnWriteArraySet<DefaultCoverCallback>()
    private var loading = false
    /**
     * A cache hit calls the callback synchronously on the caller's thread. A miss calls it later
     * on the main thread.
     */
    fun load(callback: DefaultCoverCallback) {
        AppMethodBeat.i(37544)
        val cache = cachedDrawable
        if (cache != null) {
            PugcLog.debug(TAG, "load: has cache")
            val newUrl = DynamicResManager.get().getImageUrl("stplaylogo")
            // For example, cachedImageUrl "a" and a new URL "a" reuse the cache, while a new URL
            // "b" drops it and reloads.
            if (cachedImageUrl == newUrl) {
                PugcLog.debug(TAG, "load: has cache, use it")
                callback.onCoverLoaded(cache)
            } else {
                PugcLog.info(
                    TAG,
                    "load: has cache, but cache is invalid, cachedImageUrl",
                    cachedImageUrl,
                    "url",
                    newUrl
                )
                cachedImageUrl = ""
                cachedDrawable = null
                // With the cache just cleared, this call skips the cache branch and goes on to the
                // queue path, so the recursion is only one level deep.
                load(callback)
            }
            AppMethodBeat.o(37544)
            return
        }
        // The callback is queued before the loading check, so callers arriving mid-decode join the
        // decode already in flight instead of starting another.
        callbacks.add(callback)
        if (loading) {
            PugcLog.debug(TAG, "load: already loading")
            AppMethodBeat.o(37544)
            return
        }
        loading = true
        loadingImageUrl = DynamicResManager.get().getImageUrl("stplaylogo") ?: ""
        JM.postAsync {
            AppMethodBeat.i(24881)
            // Always decodes for a 400 x 88 view. A bitmap of exactly that size in ARGB_8888 takes
            // 400 * 88 * 4 = 140,800 bytes, which is what byteCount would log.
            DynamicResManager.get().loadByLocal(
                "stplaylogo",
                400,
                88,
                Bitmap.Config.ARGB_8888
            ).let {
                PugcLog.info(
                    TAG,
                    "load: view(400 x 88) bitmap(${it?.width ?: 0} x ${it?.height ?: 0}) memory: ${it?.byteCount}"
                )
                // A null bitmap becomes a null drawable. It is still delivered, and because
                // nothing is cached, the next load decodes again.
                it?.createDrawable()
            }.let {
                // Delivery moves to the main looper, so the state changes and callbacks in
                // onDrawableLoaded happen on the main thread.
                mainHandler.post {
                    AppMethodBeat.i(26584)
                    PugcLog.debug(TAG, "load: got drawable", it)
                    onDrawableLoaded(it)
                    AppMethodBeat.o(26584)
                }
            }
            AppMethodBeat.o(24881)
        }
        AppMethodBeat.o(37544)
    }

    /**
     * Has no effect on a callback that was already answered from the cache.
     */
    fun cancel(callback: DefaultCoverCallback) {
        AppMethodBeat.i(37551)
        PugcLog.debug(TAG, "cancel", callback)
        callbacks.remove(callback)
        AppMethodBeat.o(37551)
    }

    /**
     * Uses the application's Resources, so the drawable holds no reference to an Activity.
     */
    private fun Bitmap.createDrawable(): BitmapDrawable {
        AppMethodBeat.i(37568)
        return BitmapDrawable(AppRuntimeEnv.get().applicationContext.resources, this).also {
            AppMethodBeat.o(37568)
        }
    }
}
