@file:JvmName("CardHelpersKt")

package com.norlelor.video.lib.share.pugc.card

import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.video.app.pugc.api.data.RecDataV2
import java.util.WeakHashMap

/**
 * Helpers over PUGC video cards: finding a page's first PUGC video card, reading the feed's
 * recommendation data from a card's source data, and the card id each video of a card is bound to.
 */

/** The card tag holding a vvauto value that the card's next play start must use once. */
const val TAG_FORCE_VVAUTO = "pugc_force_vvauto"

private val uikitIds = WeakHashMap<Album, Int>()

/**
 * The first PUGC video card of a page; with includeEmpty false only one that already has items.
 */
@JvmOverloads
fun findFirstPugcVideoCard(pageInfoModel: PageInfoModel?, includeEmpty: Boolean = false): CardInfoModel? {
    val cards = pageInfoModel?.cards ?: return null
    for (card in cards) {
        if (card != null && card.type == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
            if (includeEmpty || !card.body?.items.isNullOrEmpty()) {
                return card
            }
        }
    }
    return null
}

/**
 * The recommendation data of the feed answer a card was built from (its source data's "recDataV2",
 * with the answer's "rhVersion"); null when the card has none.
 */
fun getRecDataV2(cardModel: CardInfoModel?): RecDataV2? {
    val source: JSONObject = cardModel?.sourceData ?: return null
    val json = source.getJSONObject("recDataV2") ?: return null
    val recData = json.toJavaObject(RecDataV2::class.java) ?: return null
    recData.rh_version = source.getLongValue("rhVersion")
    return recData
}

/** Binds a video to the id of the card it is listed in. */
fun setUikitId(album: Album, id: Int) {
    synchronized(uikitIds) {
        uikitIds[album] = id
    }
}

/** The id of the card a video is listed in; null when it was not bound to one. */
fun getUikitId(album: Album?): Int? {
    if (album == null) {
        return null
    }
    synchronized(uikitIds) {
        return uikitIds[album]
    }
}

/** Takes the card's one-time vvauto value, if it has one, and clears it. */
fun consumeForceVvautoValue(cardModel: CardInfoModel?): String? {
    val tags = cardModel?.myTags ?: return null
    val value = tags.getStringTag(TAG_FORCE_VVAUTO)
    if (value.isNullOrEmpty()) {
        return null
    }
    tags.setTag(TAG_FORCE_VVAUTO, null)
    return value
}

/** The text, or null when it is null or blank. */
fun nullIfBlank(text: String?): String? = if (text.isNullOrBlank()) null else text

/** The page's first card of any type, or null for an empty page. */
fun findFirstCard(pageInfoModel: PageInfoModel?): CardInfoModel? = pageInfoModel?.cards?.firstOrNull()
