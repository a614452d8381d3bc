/*
 * Supplies top-bar pingback values for the record page: a fixed PingbackPage and rpage, plus a CE
 * value taken from the album model's rapge.
 */
package com.norlelor.video.app.record.widget

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage
import com.norlelor.video.lib.share.pingback2.utils.Ce

public class RecordTopBarPingbackProvider(albumInfoModel: AlbumInfoModel) : ITopBarPingBackProvider {

    private val albumInfoModel: AlbumInfoModel

    init {
        AppMethodBeat.i(42322)
        this.albumInfoModel = albumInfoModel
        AppMethodBeat.o(42322)
    }

    override fun getPingbackPage(): PingbackPage? {
        return PingbackPage.RecordFavourite
    }

    override fun getCE(): String? {
        AppMethodBeat.i(42310)
        var rapge: String? = albumInfoModel.getRapge()
        if (rapge == null) {
            rapge = ""
        }
        // A null rapge is turned into empty, and an empty one returns "" without calling Ce.get,
        // so null and "" both give "".
        if (rapge!!.length == 0) {
            AppMethodBeat.o(42310)
            return ""
        }
        // Only a non-empty rapge reaches Ce.get, and its result is returned unchanged.
        val ce: String = Ce.get(rapge)
        AppMethodBeat.o(42310)
        return ce
    }

    override fun getRpage(): String? {
        return "record"
    }
}
