/*
 * Supplies tracking values for the solo-tab page, all read from the given info model.
 */
package com.norlelor.video.app.epg.ui.solotab

import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage

/**
 * description : 一级分类页面埋点提供者
 */
class SoloTabPingBackProvider(private val infoModel: SoloTabInfoModel) :
    ITopBarPingBackProvider {
    private val tag = "SoloTabPingBackProvider"

    init {
        AppMethodBeat.i(33485)
        AppMethodBeat.o(33485)
    }

    override fun getRpage(): String {
        AppMethodBeat.i(33447)
        // The name falls back to pageEntryName when tabName is null or empty. For example, an
        // empty tabName with pageEntryName "movie" gives "pt_solo_movie".
        val rpage = "pt_solo_${if(TextUtils.isEmpty(infoModel.tabName)) infoModel.pageEntryName else infoModel.tabName}"
        AppMethodBeat.o(33447)
        return rpage
    }

    override fun getPingbackPage(): PingbackPage? = PingbackPage.SoloTab

    override fun getCE(): String {
        AppMethodBeat.i(33464)
        // A null or empty e is logged as an error and reported as an empty string.
        if (TextUtils.isEmpty(infoModel.e)) {
            LogUtils.e(tag, "getCE: e is empty")
            AppMethodBeat.o(33464)
            return ""
        }
        AppMethodBeat.o(33464)
        return infoModel.e
    }
}
