/*
 * Chooses which qpId a sell card should use.
 */
package com.norlelor.video.app.epg.ui.supermovie.util

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.ui.supermovie.sellcard.SellCardData

/**
 * description : 全片qpId工具类
 */
object FullMovieQpHelper {
    /**
     * 优先获取全片qpId，为空时取qpId
     */
    @JvmStatic
    fun getFullMovieQpIdFirst(sellCardData: SellCardData):String{
        AppMethodBeat.i(69845)
        // A null or empty fullMovieQpId falls back to qpId turned into text by the template. For
        // example, an empty fullMovieQpId with qpId 123 gives "123".
        val qpId = if(sellCardData.fullMovieQpId.isNullOrEmpty()) "${sellCardData.qpId}" else sellCardData.fullMovieQpId
        AppMethodBeat.o(69845)
        return qpId
    }
}
