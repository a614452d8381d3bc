/*
 * Rewrites a page URL by adding query parameters built from the account state and the page info.
 * The URL is returned unchanged when info is null or when info turns off common params. Play pages
 * get a different second parameter than other pages. Each return path closes the AppMethodBeat
 * trace that was opened at entry.
 */
package com.norlelor.video.lib.share.web.interceptor

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo

class WebCommonUrlInterceptor : UrlInterceptor {
    override fun intercept(originUrl: String?, info: WebInfo?): String {
        AppMethodBeat.i(20084)
        // A null or empty URL becomes an empty string, because the interface promises a non-null
        // String.
        if (originUrl.isNullOrEmpty()) {
            AppMethodBeat.o(20084)
            return ""
        }
        if (info == null) {
            return originUrl.also {
                AppMethodBeat.o(20084)
            }
        }
        // This flag is checked before setIsOld runs, so pages that opt out keep their isOld value
        // as it was.
        if (!info.isNeedCommonParams) {
            LogUtils.i(TAG, "no need add common params ,originUrl=$originUrl")
            return originUrl.also {
                AppMethodBeat.o(20084)
            }
        }

        // 1 for an old user, 0 otherwise
        info.setIsOld(AccountInterfaceProvider.getAccountApiManager().isOldUser.compareTo(false))

        val params = HashMap<String, String>()
        params["isOld"] = info.isOld().toString()
        // Play pages add qipuId from info.qpid and all other pages add fc, so exactly two keys
        // reach generatePageUrl.
        if (info.isPlayPage) {
            params["qipuId"] = info.qpid
        } else {
            params["fc"] = info.fc
        }
        val newUrl = WebUtils.generatePageUrl(originUrl, params)
        LogUtils.i(TAG, "interceptUrl: newUrl=$newUrl ,originUrl=$originUrl")
        AppMethodBeat.o(20084)
        return newUrl
    }

    companion object {
        private const val TAG = "WebCommonUrlInterceptor"
    }
}
