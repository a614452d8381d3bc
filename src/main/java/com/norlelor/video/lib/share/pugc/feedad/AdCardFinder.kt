/*
 * Scans the page's attached items from the first to the last attached position and returns the
 * parent card model of the first item whose model id equals the album's uikit id, or null when
 * that id is null or no item matches.
 */
package com.norlelor.video.lib.share.pugc.feedad

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.page.Page
import com.norlelor.video.lib.share.pugc.card.getUikitId

fun Page.findCardInfoModelByAlbum(album: Album): CardInfoModel? {
    AppMethodBeat.i(16893)
    getUikitId(album)?.let { albumId ->
        val contentTreeRoot = root
        var pos = contentTreeRoot.firstAttachedPosition
        val last = contentTreeRoot.lastAttachedPosition
        while (pos <= last) {
            val itemInfoModel = getItem(pos)
            itemInfoModel?.model?.let {
                // 找到一个条目 itemModel
                if (it?.id == albumId) {
                    // A matching item with no parent model does not end the search; the scan goes
                    // on to later positions.
                    itemInfoModel?.parent?.model?.let { cardModel ->
                        // 找到条目对应的卡片 cardModel
                        AppMethodBeat.o(16893)
                        return cardModel
                    }
                }
            }
            // Breaking on the last position means pos is never incremented past last, so the loop
            // cannot overflow even when last is Int.MAX_VALUE.
            if (pos == last) {
                break
            }
            pos++
        }
    }
    AppMethodBeat.o(16893)
    return null
}
