package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.share.helper.BaseUrlHelper

/**
 * Loads the VIP guide texts of the top bar's VIP button from the server ("vipGuide"): the texts
 * of the answer's "data" list on success, the reason on failure.
 */
class VipGuideLoader {
    fun loadVipGuide(onSuccess: (List<String>) -> Unit, onFail: (String) -> Unit) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/vipGuide").requestName("vipGuide")
            .param("deviceId", DeviceUtils.getDeviceId())
            .async(false)
            .execute(object : HttpCallBack<JSONObject>() {
                override fun onResponse(response: JSONObject?) {
                    val data = response?.getJSONArray("data")
                    if (response == null || "0" != response.getString("code") || data == null) {
                        onFail("no vip guide: " + response?.getString("msg"))
                        return
                    }
                    onSuccess(data.map { it.toString() })
                }

                override fun onFailure(exception: ApiException?) {
                    onFail(exception?.toString() ?: "request failed")
                }
            })
    }
}
