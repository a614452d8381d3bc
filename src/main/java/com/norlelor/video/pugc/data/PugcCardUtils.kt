/*
 * Walks a range of positions in a card or page and inspects the page item at each one.
 * forEachPugcItem covers the card's block layout range and passes each
 * DetailItemContract.ItemPresenter to the callback. findSelectedItemIndex covers the page root's
 * attached range and reports the index of the first selected PugcPlayingItem.
 */
package com.norlelor.video.pugc.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.page.Page
import com.norlelor.video.lib.share.pugc.uikit.DetailItemContract
import com.norlelor.video.lib.share.pugc.uikit.PugcPlayingItem

object PugcCardUtils {

fun forEachPugcItem(card: Card, callback: (DetailItemContract.ItemPresenter) -> Unit) {
    AppMethodBeat.i(36760)
    val page = card.parent
    val blockLayout = card.body.blockLayout
    var position = blockLayout.firstPosition
    val last = blockLayout.lastPosition
    while (position <= last) {
        val item = page.getItem(position)
        if (item is DetailItemContract.ItemPresenter) {
            // Exceptions from the callback are caught and printed, so one failing presenter does
            // not stop the visit of the rest.
            try {
                callback(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Leaving at last before incrementing ends the loop even when last is Int.MAX_VALUE, where
        // ++position would overflow and keep the condition true.
        if (position == last) {
            break
        }
        ++position
    }
    AppMethodBeat.o(36760)
}

fun findSelectedItemIndex(page: Page): Int {
    AppMethodBeat.i(36767)
    var position = page.root.firstAttachedPosition
    val last = page.root.lastAttachedPosition
    while (position <= last) {
        val item = page.getItem(position)
        if (item is PugcPlayingItem && item.isSelected()) {
            AppMethodBeat.o(36767)
            return item.getIndex()
        }
        if (position == last) {
            break
        }
        ++position
    }
    AppMethodBeat.o(36767)
    // -1 when no attached item is a selected PugcPlayingItem, which includes an empty range where
    // first is greater than last.
    return -1
}
}
