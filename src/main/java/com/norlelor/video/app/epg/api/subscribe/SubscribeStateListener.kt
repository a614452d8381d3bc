/*
 * Callback for a subscribe state change, with its id, new state and count.
 */
package com.norlelor.video.app.epg.api.subscribe

/**
 * 订阅或者取消订阅回调
 */
interface SubscribeStateListener {

    fun onSubscribeStateChanged(
            subscribeId: String,
            isSubscribed: Boolean,
            subscribeCnt: Long
    )
}
