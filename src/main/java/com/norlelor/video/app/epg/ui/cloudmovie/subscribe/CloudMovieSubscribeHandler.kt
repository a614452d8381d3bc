package com.norlelor.video.app.epg.ui.cloudmovie.subscribe

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.norlelor.tvapi.tv3.ApiException
import com.norlelor.tvapi.tv3.IApiCallback
import com.norlelor.tvapi.tv3.result.SubscribeStateResult
import com.norlelor.video.app.epg.api.subscribe.SubscribeApi
import com.norlelor.video.app.epg.api.subscribe.SubscribeParam
import com.norlelor.video.app.epg.api.subscribe.SubscribeStateListener
import com.norlelor.video.app.epg.ui.cloudmovie.model.ICloudFilm
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * The "remind me" button of a cloud-cinema film: follows the bound film's subscription state
 * (kept on the film and passed to the listener) and, on a click, subscribes (signing in first
 * when needed) or, for a film already subscribed, asks to cancel the reminder.
 */
class CloudMovieSubscribeHandler(private val context: Context) {
    private val tag = "CloudMovieSubscribeHandler"
    private val subscribeApi: SubscribeApi = CloudMovieSubscribeManager()
    private var film: ICloudFilm? = null
    private var listener: SubscribeStateListener? = null

    private val callback = object : IApiCallback<SubscribeStateResult> {
        override fun onSuccess(result: SubscribeStateResult?) {
            LogUtils.d(tag, "subscribe request done: ", result?.code)
        }

        override fun onException(e: ApiException) {
            LogUtils.e(tag, "subscribe request failed: ", e)
        }
    }

    init {
        subscribeApi.addStateListener(object : SubscribeStateListener {
            override fun onSubscribeStateChanged(subscribeId: String, isSubscribed: Boolean, subscribeCnt: Long) {
                val bound = film
                if (bound != null && subscribeId == bound.getSubscribeQpId()) {
                    bound.setSubscribed(isSubscribed)
                    if (subscribeCnt > 0) {
                        bound.setSubscribeCnt(subscribeCnt)
                    }
                }
                listener?.onSubscribeStateChanged(subscribeId, isSubscribed, subscribeCnt)
            }
        })
    }

    fun setSubscribeStateListener(listener: SubscribeStateListener) {
        this.listener = listener
    }

    /** Follows the film's subscription state from now on. */
    fun bindFilm(film: ICloudFilm) {
        this.film = film
        subscribeApi.cancelSubscribe(film.getSubscribeQpId())
    }

    /** Back on the page: asks for the bound film's state again (it may have changed meanwhile). */
    fun resume() {
        film?.let { subscribeApi.cancelSubscribe(it.getSubscribeQpId()) }
    }

    fun subscribe(film: ICloudFilm) {
        val activity = findActivity(context)
        if (activity == null) {
            LogUtils.w(tag, "subscribe: no activity")
            return
        }
        val param = SubscribeParam(activity).apply {
            subscribeId = film.getSubscribeQpId()
            subscribeTitle = film.getMovieName()
            source = "cloud_movie"
            channel = film.getTrailerChnId()
        }
        LogUtils.i(tag, "subscribe: qpid=", param.subscribeId, ", subscribed=", film.isSubscribeSuccess())
        if (film.isSubscribeSuccess()) {
            // Asks whether to cancel the reminder.
            subscribeApi.subscribe(param, callback)
        } else {
            // Signs in first when needed, then sets the reminder.
            subscribeApi.querySubscribeState(param, callback)
        }
    }

    fun release() {
        subscribeApi.detachListener()
        subscribeApi.clearListeners()
    }

    fun reset() {
        subscribeApi.release()
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        return c as? Activity
    }
}
