/*
 * Supplies the home page's top-bar pingback fields: rpage is built from the current tab name held
 * in HomePingbackUtils, the page is always PingbackPage.HomePage, and CE is read from the shared
 * HomePingBackSender instance. Nothing is cached here, so every call reflects whatever tab name or
 * CE was last stored in those shared objects.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.pingback

import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage
import com.norlelor.video.lib.share.pingback.HomePingbackUtils

class HomeTopBarPingBackProvider : ITopBarPingBackProvider {
    private val logTag: String = "HomeTopBarPingBackProvider"

    override fun getRpage(): String {
        AppMethodBeat.i(76099)

        // The tab name is appended to a fixed prefix, so a tab name of "sports" gives
        // "pt_tab_sports"; the also block only closes the trace before the string is returned.
        return "pt_tab_" + HomePingbackUtils.mTabName.also { AppMethodBeat.o(76099) }
    }

    override fun getPingbackPage(): PingbackPage {
        return PingbackPage.HomePage
    }

    override fun getCE(): String {
        AppMethodBeat.i(76104)
        // An empty or null CE is logged as an error and turned into "", so callers never receive
        // null from this method.
        if (TextUtils.isEmpty(HomePingBackSender.getInstance().ce)) {
            LogUtils.e(logTag, "getCE: ce is empty")
            return "".also { AppMethodBeat.o(76104) }
        }
        return HomePingBackSender.getInstance().ce.also { AppMethodBeat.o(76104) }
    }

}
