/*
 * Play-list item data that carries a rank number string and a font colour for RankListItemView.
 */
package com.norlelor.video.app.albumdetail.rank.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.uikit2.view.playlist.DefaultPlayListItemData

/**
 * 榜单 Album 数据
 */
class RankItemData : DefaultPlayListItemData() {
    /**
     * Stays nullable internally, but number always exposes a non-null string.
     */
    private var numberText: String? = ""

    /*
     * 榜单序号
     */
    val number: String
        get() = numberText ?: ""

    private var colorValue: Int? = null

    var color: Int
        get() {
            AppMethodBeat.i(4047)
            // Reads -1 while no colour has been set, and RankListItemView passes that value
            // straight to the tile.
            val result = colorValue ?: -1
            AppMethodBeat.o(4047)
            return result
        }
        set(value) {
            AppMethodBeat.i(4039)
            colorValue = value
            AppMethodBeat.o(4039)
        }

    fun setNumber(numberStr: String) {
        AppMethodBeat.i(4020)
        this.numberText = numberStr
        AppMethodBeat.o(4020)
    }


}
