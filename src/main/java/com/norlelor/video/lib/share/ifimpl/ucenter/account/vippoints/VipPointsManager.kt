/*
 * Fetches VIP points with the auth cookie and fans the single answer out to every callback that
 * joined while the request was in flight. addCallback queues a callback and starts a request only
 * when none is out. Both outcomes end in takeCallbacks, which drains the queue and clears
 * requesting under the same lock.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

/**
 * The signed-in user's VIP points. A callback added while a request is out waits for that
 * request; the last points shown are kept for the next page to show at once.
 */
object VipPointsManager {
    private const val TAG = "VipPointsManager"
    private const val API = "apis/user/vip_points.action"

    /**
     * Guarded by this object's monitor, as is requesting.
     */
    private val callbacks = ArrayList<VipPointsCallback>()
    private var requesting = false

    /**
     * Volatile, so a read on another thread sees the write made in the HTTP callback.
     */
    @Volatile
    var lastScore: String? = null
        private set

    fun addCallback(callback: VipPointsCallback?) {
        val cookie = GetInterfaceTools.getIGalaAccountManager().authCookie
        // Without a cookie the callback fails at once with code 0 and is not queued.
        if (TextUtils.isEmpty(cookie)) {
            callback?.onFailure(ApiException(0, "not login", Exception("authcookie is empty")))
            return
        }
        synchronized(this) {
            // A null callback is allowed; it only triggers a refresh of lastScore.
            if (callback != null) {
                callbacks.add(callback)
            }
            if (requesting) {
                return
            }
            requesting = true
        }
        HttpFactory.get(BaseUrlHelper.vipUrl() + API)
            .requestName("vipPoints")
            .param("P00001", cookie)
            .execute(object : HttpCallBack<String>() {
                override fun onResponse(response: String?) {
                    val bean = try {
                        JSON.parseObject(response, VipPointsBean::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // An unparseable answer, or any code other than "A00000", fails with code 200
                    // and the server code as the message.
                    if (bean == null || "A00000" != bean.code) {
                        deliverFailure(ApiException(200, bean?.code ?: "", Exception("vip points failed")))
                        return
                    }
                    // Set before the callbacks run, so they can read it; it is null when the
                    // answer has no data.
                    lastScore = bean.data?.formatPoints
                    LogUtils.i(TAG, "vip points ", lastScore)
                    for (cb in takeCallbacks()) {
                        cb.onResponse(bean)
                    }
                }

                override fun onFailure(exception: ApiException?) {
                    super.onFailure(exception)
                    deliverFailure(exception)
                }
            })
    }

    private fun deliverFailure(exception: ApiException?) {
        for (cb in takeCallbacks()) {
            cb.onFailure(exception)
        }
    }

    /**
     * Clearing requesting under the same lock as addCallback means a callback added after this
     * point starts a new request instead of waiting on one that has finished.
     */
    private fun takeCallbacks(): List<VipPointsCallback> {
        synchronized(this) {
            requesting = false
            val list = ArrayList(callbacks)
            callbacks.clear()
            return list
        }
    }

    /**
     * Forgets only the cached score; queued callbacks still get the pending answer.
     */
    fun clear() {
        lastScore = null
    }
}
