/*
 * Receives the result of a buy info load: the id with its data, or a failure message.
 */
package com.norlelor.video.app.epg.api.buy

import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo

interface BuyInfoCallback {

    fun onSuccess(id: String, data: CloudContentBuyInfo.CloudContentBuyInfoData)

    fun onFailure(msg: String)
}
