/*
 * Adds only the isOld account flag as a query parameter to a page URL. It uses the same early
 * returns as WebCommonUrlInterceptor: an empty input gives an empty string, and a null info or one
 * with isNeedCommonParams off returns the URL unchanged. Each return path closes the AppMethodBeat
 * trace.
 */
package com.norlelor.video.lib.share.web.interceptor

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo

class WebWindowUrlInterceptor : UrlInterceptor {
    override fun intercept(originUrl: String?, info: WebInfo?): String {
        AppMethodBeat.i(19958)
        if (originUrl.isNullOrEmpty()) {
            AppMethodBeat.o(19958)
            return ""
        }
        if (info == null) {
            return originUrl.also {
                AppMethodBeat.o(19958)
            }
        }
        // Checked before setIsOld, so an opted-out info object is not written to.
        if (!info.isNeedCommonParams) {
            LogUtils.i(TAG, "no need add common params ,originUrl=$originUrl")
            return originUrl.also {
                AppMethodBeat.o(19958)
            }
        }

        // 1 for an old user, 0 otherwise
        info.setIsOld(AccountInterfaceProvider.getAccountApiManager().isOldUser.compareTo(false))

        // Unlike the common interceptor, it adds no qipuId or fc, whatever the page type.
        val params = HashMap<String, String>()
        params["isOld"] = info.isOld().toString()
        val newUrl = WebUtils.generatePageUrl(originUrl, params)
        LogUtils.i(TAG, "interceptUrl: newUrl=$newUrl ,originUrl=$originUrl")
        AppMethodBeat.o(19958)
        return newUrl
    }

    companion object {
        private const val TAG = "WebWindowUrlInterceptor"
    }
}
