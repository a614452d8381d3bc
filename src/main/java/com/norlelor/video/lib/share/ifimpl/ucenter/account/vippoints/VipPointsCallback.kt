/*
 * Receives one VIP points outcome: the successful answer, or a failure.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints

import com.norlelor.tvapi.api.ApiException

interface VipPointsCallback {
    fun onResponse(vipPointsBean: VipPointsBean?)

    fun onFailure(apiException: ApiException?)
}
