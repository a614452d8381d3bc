/*
 * Loads buy info for an id and type, reporting through BuyInfoCallback.
 */
package com.norlelor.video.app.epg.api.buy

/**
 * 获取购买信息的Loader
 */
interface BuyInfoLoader {

    fun loadBuyInfo(id: String, type: String, buyInfoCallback: BuyInfoCallback)
}
