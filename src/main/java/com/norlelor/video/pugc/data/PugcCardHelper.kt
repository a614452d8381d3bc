/*
 * Finds the PUGC video cards on a page and turns each card's raw source JSON into detail items
 * appended to that card's body, then gathers the distinct up-user ids from those items. For each
 * matching card, hasPugcCards runs a fixed sequence: the playlist position tag, then one item per
 * "epg" entry, then an optional ad item. Each epg entry passes through a chain of small steps,
 * each returning the album it was given, before it becomes a PUGCDetailItemInfoModel.
 * collectUpUserIds reads only the items in card bodies, so it must be called after hasPugcCards
 * has appended them. hasPugcCards changes the page it is given, and a second call on the same page
 * appends the parsed items again.
 */
package com.norlelor.video.pugc.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.lib.share.pugc.card.getRecDataV2
import com.norlelor.video.lib.share.pugc.card.setUikitId
import com.norlelor.video.lib.share.pugc.feedad.PugcAdHelper
import com.norlelor.video.lib.share.pugc.pingback.PugcListItemPingback
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.alibaba.fastjson.JSONObject
import kotlin.jvm.JvmStatic

internal object PugcCardHelper {
    private val TAG = "PugcDataHelper"

    @JvmStatic
    fun hasPugcCards(pageInfoModel: PageInfoModel): Boolean {
        AppMethodBeat.i(17514)
        var hasPugcCard = false
        for (card in pageInfoModel.getCards()) {
            // Every card whose type matches is parsed, not only the first one, so a page with two
            // PUGC video cards gets items added to both.
            if (card.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                hasPugcCard = true
                parseCardInfoModel(card)
            }
        }

        // The ad setup runs once per page, only after all cards are parsed, so it sees the items
        // that were just appended.
        if (hasPugcCard) {
            PugcAdHelper.initPugcAd(pageInfoModel)
        }

        AppMethodBeat.o(17514)
        return hasPugcCard
    }

    @JvmStatic
    fun collectUpUserIds(pageInfoModel: PageInfoModel): List<Long> {
        // Returns ids in first-seen order with duplicates removed. For example, items whose up
        // users have uids 7, 9 and 7 give [7, 9]. A page with no PUGC video cards gives an empty
        // list.
        AppMethodBeat.i(17526)
        val upUserIds: MutableList<Long> = ArrayList()

        for (card in pageInfoModel.getCards()) {
            if (card.getType() != UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                continue
            }

            val itemList = card.getBody().getItems()

            for (item in itemList) {
                // Only detail items that have both an album and an up user contribute. Other item
                // types in the body are passed over.
                if (item is PUGCDetailItemInfoModel) {
                    val album = item.getAlbum()
                    if (album == null) {
                        continue
                    }
                    val upUser = album.upUser
                    if (upUser == null) {
                        continue
                    }

                    val uid = upUser.uid
                    // contains scans the whole list, so each lookup costs time in proportion to
                    // the number of ids already collected.
                    if (!upUserIds.contains(uid)) {
                        upUserIds.add(uid)
                    }
                }
            }
        }
        AppMethodBeat.o(17526)
        return upUserIds
    }

    private fun parseCardInfoModel(cardModel: CardInfoModel) {
        AppMethodBeat.i(17540)
        val jsonObject = cardModel.getSourceData()
        // A card without source data is left exactly as it was.
        if (jsonObject == null) {
            AppMethodBeat.o(17540)
            return
        }
        // All three steps share one try block. An exception while parsing epg entries skips the ad
        // step, but items already appended stay in the card body.
        try {
            parsePosition(jsonObject, cardModel)
            parseEpgList(jsonObject, cardModel)
            parseAdData(jsonObject, cardModel)
        } catch (e: Exception) {
            PugcLog.warn(TAG, "parseCardInfoModel", e as Throwable)
        }


        AppMethodBeat.o(17540)
    }

    private fun parsePosition(jsonObject: JSONObject, cardInfoModel: CardInfoModel) {
        AppMethodBeat.i(17557)
        // When "pos" is absent, no position tag is set at all.
        if (jsonObject.containsKey("pos")) {
            val pos = jsonObject.getIntValue("pos")
            cardInfoModel.getMyTags().setTag("pugc_playlist_pos", pos)
        }
        AppMethodBeat.o(17557)
    }

    private fun parseEpgList(jsonObject: JSONObject, cardInfoModel: CardInfoModel) {
        AppMethodBeat.i(17572)

        // 1. Get 'epg' array
        val epgArray = jsonObject.getJSONArray("epg")

        // 2. Iterate through each item and execute the processing pipeline
        if (epgArray != null && !epgArray.isEmpty()) {
            val size = epgArray.size
            // Entries are visited in array order, from 0 to size - 1. A null entry is skipped on
            // its own, but an exception from any entry ends the loop for the whole card.
            for (i in 0..<size) {
                val epgJsonObject = epgArray.getJSONObject(i)
                if (epgJsonObject == null) {
                    continue
                }

                // Step 1: Parse EPGData
                val epgData = epgJsonObject.toJavaObject(EPGData::class.java)
                if (epgData == null){
                    continue
                }

                // Step 2: Convert to Album (handling longVideoEpg)
                val albumToProcess = toAlbum(epgData)
                if (albumToProcess == null){
                    continue
                }
                // Step 3: Store Album tag in CardInfoModel
                val taggedAlbum = storeAlbumTag(albumToProcess, cardInfoModel)
                if (taggedAlbum == null) {
                    continue
                }

                // Step 4: Apply Pingback info from the card's source data
                val pingbackProcessedAlbum = applyPingback(taggedAlbum, jsonObject)
                if (pingbackProcessedAlbum == null) {
                    continue
                }

                // Step 5: Bind CardId (UIK ID)
                val idBoundAlbum = bindCardId(pingbackProcessedAlbum, cardInfoModel)
                if (idBoundAlbum == null) {
                    continue
                }

                // Step 6: Create ItemInfoModel
                val newItemInfo = createDetailItem(idBoundAlbum, cardInfoModel)
                if (newItemInfo == null) {
                    continue
                }
                // Step 7: Add item to CardModel's body
                addItemToCard(newItemInfo, cardInfoModel)
            }
        }
        AppMethodBeat.o(17572)
    }

    private fun parseAdData(json: JSONObject, cardModel: CardInfoModel) {
        AppMethodBeat.i(17590)
        // There are three branches: an "ad" key builds an ad item, an "empty" value of "true" only
        // logs, and anything else only logs.
        if (json.containsKey("ad")) {
            val adJsonObject = json.getJSONObject("ad")
            PugcLog.debug("PugcDataHelper", "parseAdData: jsonObject.ad", adJsonObject)

            // Either object may be missing. buildAdAlbum accepts null for both.
            val tvEpgJson = json.getJSONObject("tvEpg")
            val albumEpgJson = json.getJSONObject("albumEpg")
            // Step 1: Parse Album from ad objects
            val albumToProcess = buildAdAlbum(adJsonObject, tvEpgJson, albumEpgJson)

            if (albumToProcess != null) {
                // Step 2: Bind CardId (UIK ID)
                val idBoundAlbum = bindCardId(albumToProcess, cardModel)
                if (idBoundAlbum == null) {
                    return
                }

                // Step 3: Store Album tag in CardInfoModel
                val taggedAlbum: Album? = storeAlbumTag(idBoundAlbum, cardModel)
                if (taggedAlbum == null) {
                    return
                }

                // Step 4: Create ItemInfoModel
                val newItemInfo = this.createDetailItem(taggedAlbum, cardModel)
                if (newItemInfo == null) {
                    return
                }
                // Step 5: Add item to CardModel's body
                addItemToCard(newItemInfo, cardModel)
            }
        }
        else if (json.getString("empty") == "true") {
            PugcLog.debug("PugcDataHelper", "parseAdData: jsonObject.empty=true")
        }
        else{
            PugcLog.debug("PugcDataHelper", "parseAdData: jsonObject.epg")
        }

        AppMethodBeat.o(17590)
    }
    private fun buildAdAlbum(ad: JSONObject, epg: JSONObject?, relEpg: JSONObject?): Album? {
        AppMethodBeat.i(17604)
        // A missing creativeObject is the only case that returns null, and then no ad item is
        // added.
        val creativeObject = ad.getJSONObject("creativeObject")
        if (creativeObject == null) {
            AppMethodBeat.o(17604)
            return null
        }

        val albumAd = Album()
        albumAd.ad = ad

        albumAd.tvQid = creativeObject.getString("qipuid")
        albumAd.qpId = albumAd.tvQid

        // When "duration" is missing, the length falls back to "0".
        albumAd.len = creativeObject.getString("duration") ?: "0"
        albumAd.pic = creativeObject.getString("background")

        albumAd.tvName = creativeObject.getString("feedTitle")
        albumAd.name = albumAd.tvName

        albumAd.subTitle = creativeObject.getString("feedDescription")
        albumAd.focus = albumAd.subTitle

        var epgAlbum: Album? = null
        if (epg != null) {
            // The two related EPG objects are converted independently. If either one fails to
            // parse, only that field becomes null and the ad album is still returned.
            try {
                val epgData: EPGData? = epg.toJavaObject(EPGData::class.java)
                epgAlbum = epgData?.toAlbum()
            } catch (e: Exception) {
                epgAlbum = null
            }
        }
        albumAd.spEpgPositive = epgAlbum

        var relEpgAlbum: Album? = null
        if (relEpg != null) {
            try {
                val relEpgData: EPGData? = relEpg.toJavaObject(EPGData::class.java)
                relEpgAlbum = relEpgData?.toAlbum()
            } catch (e: Exception) {
                relEpgAlbum = null
            }
        }
        albumAd.spEpgRelAlbum = relEpgAlbum

        AppMethodBeat.o(17604)
        return albumAd
    }

    /**
     * Converts EPGData to Album, also handling the nested longVideoEpg.
     */
    private fun toAlbum(epgData: EPGData): Album? {
        AppMethodBeat.i(17619)
        val album = epgData.toAlbum()
        val lveData = epgData.longVideoEpg
        // A missing nested longVideoEpg leaves longVideoEpg null on the album.
        album.longVideoEpg = lveData?.toAlbum()
        AppMethodBeat.o(17619)
        return album
    }

    private fun bindCardId(album: Album, cardModel: CardInfoModel): Album {
        AppMethodBeat.i(17632)
        // Returns the same album it received so that it fits the step chain in parseEpgList and
        // parseAdData.
        setUikitId(album, cardModel.getId())
        AppMethodBeat.o(17632)
        return album
    }

    /**
     * Applies Pingback information using the PugcListItemPingback utility.
     */
    private fun applyPingback(album: Album, jsonObject: JSONObject): Album {
        AppMethodBeat.i(17648)
        PugcListItemPingback.addBiPingback(jsonObject, album)
        AppMethodBeat.o(17648)
        return album
    }


    private fun storeAlbumTag(album:Album, cardInfoModel: CardInfoModel): Album {
        AppMethodBeat.i(17660)
        cardInfoModel.getMyTags().setTag("pugc_album", album)
        AppMethodBeat.o(17660)
        return album
    }

    /**
     * Creates the PUGCDetailItemInfoModel object.
     */
    private fun createDetailItem(album: Album, cardModel: CardInfoModel): PUGCDetailItemInfoModel {
        AppMethodBeat.i(17673)
        // Width and height are fixed at 1752 by 546 for every PUGC item, whatever the card.
        val resultItemInfo = PUGCDetailItemInfoModel()
        resultItemInfo.setType(UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO)
        resultItemInfo.setRecDataV2(getRecDataV2(cardModel))
        resultItemInfo.setAlbum(album)

        val style = resultItemInfo.getStyle()
        style.w = 1752
        style.h = 546

        // Bind item ID to the card ID
        resultItemInfo.setId(cardModel.getId())
        AppMethodBeat.o(17673)
        return resultItemInfo
    }

    /**
     * Adds the item to the card's body.
     */
    private fun addItemToCard(itemInfo: PUGCDetailItemInfoModel, cardModel: CardInfoModel) {
        AppMethodBeat.i(17688)
        // Items are appended after any items the card body already had.
        cardModel.getBody().getItems().add(itemInfo)
        AppMethodBeat.o(17688)
    }
}
