package com.norlelor.video.app.epg.ui.membercenter.card.model

import com.norlelor.video.app.epg.ui.membercenter.card.promotion.WebJumpType

/**
 * Reads the "type" of a promotion's linkType: the jump type's name, in any case; null when it
 * names none.
 */
object WebJumpTypeParser {
    @JvmStatic
    fun parse(type: String?): WebJumpType? {
        if (type.isNullOrEmpty()) {
            return null
        }
        return WebJumpType.values().firstOrNull { it.name.equals(type.trim(), ignoreCase = true) }
    }
}
