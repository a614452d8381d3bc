/*
 * Returns the show-block string for a card and item: cards implementing ShowBlockProvider supply
 * it themselves; any other card falls back to an item-derived value from PingbackUtils2.
 */
package com.norlelor.video.app.epg.home.data.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.video.app.epg.home.data.pingback.provider.ShowBlockProvider
import com.norlelor.video.lib.share.pingback2.PingbackUtils2

fun getShowBlockValue(card: Card, item: Item): String {
    AppMethodBeat.i(64745)
    var value: String
    // The card's own value wins, so the item is ignored for provider cards.
    if (card is ShowBlockProvider) {
        value = getProviderShowBlockValue(card)
    } else {
        value = PingbackUtils2.getItemShowBlockValueV2(item)
    }
    AppMethodBeat.o(64745)
    return value
}

fun getProviderShowBlockValue(provider: ShowBlockProvider): String {
    AppMethodBeat.i(64747)
    var r = provider.getShowBlock()
    AppMethodBeat.o(64747)
    return r
}
