/*
 * Builds one click pingback for the top bar's search button and posts it through PingBack's mirror
 * call. The provider only contributes rpage; every other key is a fixed value.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils

object SearchItemPingBackUtils {

    /**
     * 搜索按钮点击pingback上报
     */
    @JvmStatic
    fun sendSearchBtnClickPingBack(provider: ITopBarPingBackProvider?) {
        AppMethodBeat.i(62758)
        // A null provider is only logged; the pingback is still sent, with an empty rpage.
        if (provider == null) {
            LogUtils.e("SearchItemPingBackUtils", "sendSearchBtnClickPingBack: topBarPingBackProvider is null")
        }
        // A fresh map is built on each call, so nothing carries over between clicks.
        val params = HashMap<String, String>()
        params["t"] = "20"
        val rPage = provider?.getRpage() ?: ""
        params["rpage"] = rPage
        params["block"] = "srecommend"
        params["rseat"] = "-1"
        params["position"] = ""
        params["bstp"] = "1"
        params["c1"] = ""
        params["r"] = ""
        LogUtils.d("SearchItemPingBackUtils", "TopBar/PingBack,", "sendSearchBtnClickPingBack, ", params)
        PingBack.getInstance().postQYPingbackToMirror(params)

        AppMethodBeat.o(62758)
    }
}
