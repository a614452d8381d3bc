/*
 * Supplies top-bar pingback values for the album detail page: page AlbumDetail, rpage "detail",
 * and a ce field read from PingBackCollectionFieldUtils.getE.
 */
package com.norlelor.video.app.albumdetail.topbar

import android.text.TextUtils

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils

class DetailTopBarPingBackProvider: ITopBarPingBackProvider {

    private val tag = "DetailTopBarPingBackProvider"

    override fun getPingbackPage(): PingbackPage {
        return PingbackPage.AlbumDetail
    }

    override fun getRpage(): String {
        return "detail"
    }

    override fun getCE(): String {
        AppMethodBeat.i(65644)
        // A null or empty value logs an error and returns "". Otherwise getE is called a second
        // time to get the value that is returned.
        if(TextUtils.isEmpty(PingBackCollectionFieldUtils.getE())){
            LogUtils.e(tag,"getCE: ce is empty")
            AppMethodBeat.o(65644)
            return ""
        }
        val ce = PingBackCollectionFieldUtils.getE()
        AppMethodBeat.o(65644)
        return ce
    }

}
