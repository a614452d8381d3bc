package com.norlelor.video.lib.share.tvapi

import com.norlelor.tvapi.HttpFactory
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.helper.BaseUrlHelper

/**
 * The interact (marketing position) API: one synchronous request with the given parameters,
 * answering the response body, or null when the request failed.
 */
class InteractApi {
    fun request(params: Map<String, String?>): String? {
        val request = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/interact").requestName("interact").async(false)
        for ((key, value) in params) {
            if (value != null) {
                request.param(key, value)
            }
        }
        return try {
            val response = request.executeSync()
            if (response != null && response.httpCode == 200) response.content else null
        } catch (e: Exception) {
            LogUtils.w("InteractApi", "request failed: ", e)
            null
        }
    }
}
