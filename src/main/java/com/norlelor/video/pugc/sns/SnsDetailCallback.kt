/*
 * Forwards the detail response model, which may be null, to the listener as a success. On an HTTP
 * failure it logs under SnsDataRequest's tag and calls onFail.
 */
package com.norlelor.video.pugc.sns

import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.video.app.pugc.api.PugcFollowApi2
import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel
import com.norlelor.video.lib.share.pugc.util.PugcLog

class SnsDetailCallback(private val listener: PugcFollowApi2.DataCallback<SnsDetailInfoModel?>) :
    HttpCallBack<SnsDetailInfoModel>() {
    override fun onResponse(snsDetailInfoModel: SnsDetailInfoModel?) {
        notifySuccess(snsDetailInfoModel)
    }

    private fun notifySuccess(model: SnsDetailInfoModel?) {
        listener.onSuccess(model)
    }

    override fun onFailure(apiException: ApiException) {
        // The base failure handling runs before the listener hears about the failure.
        super.onFailure(apiException)
        PugcLog.warn(SnsDataRequest.getTag(), "getIQYHaoDetailData error", "$apiException")
        listener.onFail()
    }
}
