/*
 * Long-video play-list item that adds a rank number tile. initTile looks up the tile and applies
 * any stored typeface. refreshUI then fills the number text and colour, but only when the data is
 * a RankItemData.
 */
package com.norlelor.video.app.albumdetail.rank

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tileui.tile.TextTile
import com.norlelor.video.app.albumdetail.rank.data.RankItemData
import com.norlelor.video.lib.share.uikit2.view.playlist.LongVideoPlayListItemView
import com.norlelor.video.lib.share.uikit2.view.playlist.PlayListItemData

/**
 * Playlist 自定义榜单 item
 */
class RankListItemView : LongVideoPlayListItemView {
    /**
     * Null until initTile runs, so the later calls use safe calls on it.
     */
    private var numberTile: TextTile? = null
    /**
     * Set through setRankNumberTypeface and read only in initTile.
     */
    private var numberTypeface: Typeface? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initTile() {
        AppMethodBeat.i(65491)
        super.initTile()
        numberTile = getTextTile("ID_RANK_NUMBER")
        // A typeface stored after initTile has run is not applied by this code.
        numberTypeface?.let { typeface -> numberTile?.setFontFamily(typeface) }
        AppMethodBeat.o(65491)
    }

    /*
     * 更新榜单序号文本
     */
    private fun updateNumberText(text: String) {
        AppMethodBeat.i(65493)
        updateText(numberTile, text)
        AppMethodBeat.o(65493)
    }

    override fun refreshUI(data: PlayListItemData) {
        AppMethodBeat.i(65495)
        super.refreshUI(data)
        // Other PlayListItemData types get only the base rendering, and the number tile keeps its
        // previous text and colour.
        if (data is RankItemData) {
            updateNumberText(data.number)
            numberTile?.setFontColor(data.color)
        }
        AppMethodBeat.o(65495)
    }

    /**
     * Style name that selects the layout containing the ID_RANK_NUMBER tile.
     */
    override fun getItemStyle(): String {
        return "rank_list_item_style"
    }

    fun setRankNumberTypeface(numberTypeface: Typeface) {
        AppMethodBeat.i(65498)
        this.numberTypeface = numberTypeface
        AppMethodBeat.o(65498)
    }
}
