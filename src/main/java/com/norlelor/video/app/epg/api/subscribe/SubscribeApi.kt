package com.norlelor.video.app.epg.api.subscribe

import com.norlelor.tvapi.tv3.IApiCallback
import com.norlelor.tvapi.tv3.result.SubscribeStateResult

/**
 * 订阅
 */
interface SubscribeApi {

    /**
     * 订阅
     *
     * @param subscribeParam 订阅参数
     * @param callback 回调
     */
    fun subscribe(subscribeParam: SubscribeParam, callback: IApiCallback<SubscribeStateResult>)

    /**
     * 取消订阅
     *
     * @param videoId 取消订阅的videoId
     */
    fun cancelSubscribe(videoId: String?)

    /**
     * 添加状态监听
     *
     * @param listener listener
     */
    fun addStateListener(listener: SubscribeStateListener)

    /**
     * Neither this nor detachListener takes a listener argument, so neither can pick out one
     * listener added through addStateListener.
     */
    fun clearListeners()

    fun detachListener()
    /**
     * 查询订阅状态
     *
     * @param callback callback
     */
    fun querySubscribeState(
            subscribeParam: SubscribeParam,
            callback: IApiCallback<SubscribeStateResult>
    )

    /**
     * 释放
     */
    fun release()
}
