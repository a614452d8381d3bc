/*
 * Requests baseUrl plus api/cloud/buyInfo with the content id, its type and the account's auth
 * cookie, and answers on the main thread through the BuyInfoCallback it is given. A successful
 * result that carries data reaches onSuccess with the id; a null result, a failed result, missing
 * data or a failed request reaches onFailure with a message naming the id.
 */
package com.norlelor.video.app.epg.api.buy

import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.rxjava2.CallbackThread
import com.norlelor.tvapi.tv3.ApiResult
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

/**
 * Loads the signed-in user's buy information of a cloud-cinema content (its ticket product and
 * whether the user holds a ticket or the rights) from the cashier server.
 */
class CloudBuyInfoLoader : BuyInfoLoader {

    class BuyInfoResult : ApiResult() {
        @JvmField
        var data: CloudContentBuyInfo.CloudContentBuyInfoData? = null
    }

    override fun loadBuyInfo(id: String, type: String, buyInfoCallback: BuyInfoCallback) {
        // A null auth cookie is sent as an empty authcookie parameter rather than dropped.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/cloud/buyInfo").requestName("cloudBuyInfo")
            .param("id", id).param("type", type)
            .param("authcookie", GetInterfaceTools.getIGalaAccountManager().authCookie ?: "")
            .callbackThread(CallbackThread.MAIN)
            .execute(object : HttpCallBack<BuyInfoResult>() {
                override fun onResponse(result: BuyInfoResult?) {
                    val data = result?.data
                    if (result == null || !result.isSuccess || data == null) {
                        LogUtils.w(TAG, "loadBuyInfo ", id, " failed ", result?.code)
                        buyInfoCallback.onFailure("no buy info for $id: ${result?.code}")
                        return
                    }
                    buyInfoCallback.onSuccess(id, data)
                }

                override fun onFailure(exception: ApiException?) {
                    // The base class's failure handling runs first; then the caller gets the
                    // exception's text inside its message.
                    super.onFailure(exception)
                    buyInfoCallback.onFailure("buy info request failed for $id: $exception")
                }
            })
    }

    companion object {
        private const val TAG = "CloudBuyInfoLoader"
    }
}
