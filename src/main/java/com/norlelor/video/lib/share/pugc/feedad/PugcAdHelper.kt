/*
 * Tags the pugc video cards of a page with ad bookkeeping and reports their impressions, playback
 * and clicks through AdsClientUtils. All state lives in each card's sourceData JSON map under the
 * double-underscore keys: a result id, a cupid ad id, an impressed flag and a list of empty-ad
 * cards. initPugcAd is expected to run on the page response first, so that later events carry a
 * result id and ad id. calculateEmptyAdList then attaches each run of empty-ad cards to the video
 * cards around it. The impression methods send through the impressed flag, so each card is
 * reported at most once.
 */
package com.norlelor.video.lib.share.pugc.feedad

import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.uikit.page.Page
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils
import com.norlelor.video.lib.share.pugc.uikit.PugcDetailListItem
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norvabex.ads.constants.AdCard
import com.norvabex.ads.constants.AdEvent
import com.norvabex.ads.constants.ClickArea
import com.norvabex.ads.constants.EventProperty
import kotlin.math.abs

/**
 * Encapsulation of dealing with advertisements for pugc videos.
 */
object PugcAdHelper {
    /**
     * Whether the ad badge is shown; only an explicit "false" in the creative object hides it.
     */
    @JvmStatic
    fun needsAdBadge(sourceData: JSONObject?): Boolean {
        // A null source data hides the badge, while a missing creativeObject or key shows it,
        // since null != "false" is true.
        if (sourceData == null) {
            return false
        }
        val creativeObject = sourceData.getJSONObject("creativeObject")
        return creativeObject?.getString("needAdBadge") != "false"
    }

    /**
     * Same rule as needsAdBadge, applied to the "coverNeedAdBadge" key of the creative object.
     */
    @JvmStatic
    fun coverNeedsAdBadge(sourceData: JSONObject?): Boolean {
        if (sourceData == null) {
            return false
        }
        val creativeObject = sourceData.getJSONObject("creativeObject")
        return creativeObject?.getString("coverNeedAdBadge") != "false"
    }

    /**
     * Initialize the data structure used by ad subsystem. The [CardInfoModel]s
     * with type [UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO] that carry ad data or are empty ads
     * get the following properties in their source data:
     *   1. resultId: returned by the ad subsystem for the feed ad response
     *   2. adId: the id of the cupid ad found by ad zone id and time slice
     */
    fun initPugcAd(pageInfoModel: PageInfoModel) {
        if (pageInfoModel.base == null) {
            return
        }
        PugcLog.info(TAG, "initPugcAd: before invoke onRequestMobileServerSucceededWithEncryptData")
        val base = pageInfoModel.base
        val feedAd = base.feedAdResp
        if (feedAd == null) {
            return
        }

        // The encrypted feed ad response is handed to the ad client, which returns the id used to
        // look up cupid ads below; a negative id ends setup without tagging any card.
        val resultId = AdsClientUtils.getInstance()
            .onRequestMobileServerSucceededWithEncryptData(
                feedAd, "", "qc_100001_100145"
            )
        PugcLog.info(
            TAG,
            "initPugcAd: after invoke onRequestMobileServerSucceededWithEncryptData, resultId",
            resultId
        )
        if (resultId < 0) {
            return
        }

        for (child in pageInfoModel.cards) {
            if (child.type == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                // Empty ads also need the result id, because sendEmptyAdImpress reports them with
                // it rather than with an ad id.
                if (hasAdData(child) || isEmptyAd(child)) {
                    setResultId(child, resultId)

                    val adZoneId = getAdZoneId(child)
                    val timeSlice = getTimeSlice(child)
                    val cupidAd = AdsClientUtils.getInstance()
                        .getCupidAdByAdZoneIdAndTimeSlice(resultId, adZoneId, timeSlice)
                    // When no cupid ad matches the zone and time slice, no ad id is stored, and
                    // getAdId later yields 0 for this card.
                    if (cupidAd != null) {
                        setAdId(child, cupidAd.adId)
                    }

                    PugcLog.info(TAG, "initPugcAd: sourceData", child.sourceData)
                    PugcLog.info(
                        TAG,
                        "initPugcAd: adZoneId", adZoneId,
                        "timeSlice", timeSlice,
                        "cupidAd.adId", cupidAd?.adId,
                    )
                }
            }
        }
        PugcLog.info(TAG, "initPugcAd: done")
    }

    @JvmStatic
    fun sendVisibleImpressions(page: Page) {
        val layout = page.root ?: return
        // The range is inclusive; if the first attached position is past the last, nothing is
        // sent.
        for (viewPosition in layout.firstAttachedPosition..layout.lastAttachedPosition) {
            // A missing item or parent skips only this position.
            val card = page.getItem(viewPosition) ?: continue
            val cardInfoModel = card.parent?.model ?: continue

            // Normal ad cards send their own impression through the impressed flag, so repeated
            // scrolls over the same card do not resend.
            if (hasAdData(cardInfoModel) && card.isVisible(false)) {
                sendNormalAdImpression(cardInfoModel)
            }
            // Empty-ad lists hang on the non-empty video cards, so a visible video card reports
            // the empty ads attached to it rather than itself.
            if (!isEmptyAd(cardInfoModel) && card.isVisible(true)) {
                sendEmptyAdImpressions(cardInfoModel)
            }
        }
    }

    /**
     * Sends the impressions of the visible cards of the page the entry item belongs to.
     */
    @JvmStatic
    fun sendSmallWindowImpression(entryItem: PugcDetailListItem) {
        PugcLog.info(
            TAG,
            "sendImpressionOnSmallWindowIfNeeded, entry CardInfoModel.id",
            entryItem.parent?.id
        )
        // The page is two parent levels above the item; without it nothing is sent.
        val page = entryItem.parent?.parent ?: return
        sendVisibleImpressions(page)
    }

    /**
     * Sends the normal ad impression of the card playing the given album, if it carries ad data.
     */
    @JvmStatic
    fun sendFullscreenImpression(page: Page, album: Album?) {
        if (album != null) {
            // Only the card matching the album is considered; other visible cards are not reported
            // here.
            val cardInfoModel = page.findCardInfoModelByAlbum(album)
            if (cardInfoModel != null) {
                if (hasAdData(cardInfoModel)) {
                    sendNormalAdImpression(cardInfoModel)
                }
            } else {
                PugcLog.info(TAG, "sendImpressionOnFullscreenIfNeeded CardInfoModel not found")
            }
        } else {
            PugcLog.warn(TAG, "sendImpressionOnFullscreenIfNeeded: album is null")
        }
    }

    private fun sendNormalAdImpression(cardInfoModel: CardInfoModel) {
        PugcLog.info(
            TAG, "sendNormalAdImpression: CardInfoModel.id", cardInfoModel.id,
            "adId", getAdId(cardInfoModel),
            "adImpressed", isAdImpressed(cardInfoModel),
        )
        // The flag is set after the event, so a second call for the same card only logs.
        if (!isAdImpressed(cardInfoModel) && hasAdData(cardInfoModel)) {
            AdsClientUtils.getInstance()
                .onAdEvent(getAdId(cardInfoModel), AdEvent.AD_EVENT_IMPRESSION, null);
            setAdImpressed(cardInfoModel, true)
            PugcLog.info(
                TAG, "sendNormalAdImpression: really sent, CardInfoModel.id", cardInfoModel.id,
                "adId", getAdId(cardInfoModel)
            )
        }
    }

    @JvmStatic
    fun sendEmptyImpressionOnVideoSwitched(page: Page, viewPosition1: Int, viewPosition2: Int) {
        PugcLog.info(
            TAG,
            "sendEmptyImpressionOnVideoSwitched: viewPosition1", viewPosition1,
            "viewPosition2", viewPosition2,
        )
        // Only neighbouring positions count, for example 4 and 5 pass while 4 and 6 return at
        // once.
        if (abs(viewPosition1 - viewPosition2) != 1) {
            return
        }
        val list1 = getEmptyAdList(page.getItem(viewPosition1)?.parent?.model)
        val list2 = getEmptyAdList(page.getItem(viewPosition2)?.parent?.model)
        if (list1 == null || list2 == null) {
            return
        }
        // A copy is taken so retainAll leaves the list stored in the first card untouched. The
        // intersection is the run of empty ads lying between the two videos, because
        // calculateEmptyAdList adds a run to both neighbours. For example, [e1,e2] and [e1,e2,e3]
        // yield e1 and e2.
        val intersected = ArrayList(list1)
        intersected.retainAll(list2)

        intersected.forEach {
            sendEmptyAdImpress(it)
        }
    }

    private fun sendEmptyAdImpressions(root: CardInfoModel) {
        val emptyAdList = getEmptyAdList(root)
        emptyAdList?.forEach {
            sendEmptyAdImpress(it)
        }
    }

    private fun sendEmptyAdImpress(cardInfoModel: CardInfoModel) {
        PugcLog.info(
            TAG,
            "sendEmptyAdImpress: CardInfoModel.id", cardInfoModel.id,
            "adImpressed", isAdImpressed(cardInfoModel),
        )
        // Empty ads are reported as a feed card show keyed by zone id and time slice, not as an ad
        // event; the result id is -1 if initPugcAd never tagged the card.
        if (!isAdImpressed(cardInfoModel) && isEmptyAd(cardInfoModel)) {
            val props = HashMap<String, Any?>()
            props[EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value()] = getAdZoneId(cardInfoModel)
            props[EventProperty.EVENT_PROP_KEY_TIME_SLICE.value()] = getTimeSlice(cardInfoModel)
            AdsClientUtils.getInstance()
                .onAdCardShowWithProperties(getResultId(cardInfoModel), AdCard.AD_CARD_TV_FEEDS, props)
            setAdImpressed(cardInfoModel, true)
            PugcLog.info(
                TAG, "sendEmptyAdImpress: really sent, CardInfoModel.id", cardInfoModel.id,
                "resultId", getResultId(cardInfoModel),
                "adZoneId", getAdZoneId(cardInfoModel),
                "timeSlice", getTimeSlice(cardInfoModel)
            )
        }
    }

    private fun hasAdData(root: CardInfoModel): Boolean {
        return root.sourceData?.containsKey(KEY_AD) ?: false
    }

    private fun isEmptyAd(pugcVideoCard: CardInfoModel): Boolean {
        // A card counts as an empty ad only when its source is the feed ad type and its "empty"
        // field is the string "true".
        if (pugcVideoCard.source != SOURCE_TYPE_FEED_AD) {
            return false
        }
        return pugcVideoCard.sourceData?.getString(KEY_EMPTY) == "true"
    }

    private fun getAdZoneId(pugcVideoCard: CardInfoModel): String? {
        return pugcVideoCard.sourceData?.getString(KEY_AD_ZONE_ID)
    }

    private fun getTimeSlice(pugcVideoCard: CardInfoModel): String? {
        // The time slice is the "w" field of a nested object; a missing object or field gives
        // null.
        return pugcVideoCard.sourceData?.getJSONObject(KEY_TIME_SLICE)?.getString(KEY_W)
    }

    private fun getResultId(pugcVideoCard: CardInfoModel): Int {
        // A missing or non-Int value yields -1, the same sign initPugcAd treats as failure.
        return pugcVideoCard.sourceData?.get(KEY_RESULT_ID) as? Int ?: -1
    }

    private fun setResultId(pugcVideoCard: CardInfoModel, resultId: Int) {
        pugcVideoCard.sourceData?.put(KEY_RESULT_ID, resultId)
    }

    private fun getAdId(pugcVideoCard: CardInfoModel): Int {
        // A missing or non-Int value yields 0, which the event methods below still send as the ad
        // id.
        return pugcVideoCard.sourceData?.get(KEY_AD_ID) as? Int ?: 0
    }

    private fun setAdId(pugcVideoCard: CardInfoModel, adId: Int) {
        pugcVideoCard.sourceData?.put(KEY_AD_ID, adId)
    }

    private fun isAdImpressed(pugcVideoCard: CardInfoModel): Boolean {
        return pugcVideoCard.sourceData?.getBoolean(KEY_AD_IMPRESSED) ?: false
    }

    private fun setAdImpressed(pugcVideoCard: CardInfoModel, impressed: Boolean) {
        pugcVideoCard.sourceData?.put(KEY_AD_IMPRESSED, impressed)
    }

    /**
     * Attaches every run of consecutive empty-ad cards to the video card before it and the one
     * after it. For example, V1,E1,E2,V2 gives both V1 and V2 the list [E1,E2]. A run with no
     * video card before it goes only to the next card, and a trailing run only to the card before
     * it.
     */
    @JvmStatic
    fun calculateEmptyAdList(page: Page) {
        PugcLog.info(TAG, "calculateEmptyAdList")
        val lastPageInfoModel = page.lastPageInfoModel ?: return
        var previousVideoCard: CardInfoModel? = null
        val deferredEmptyAds = ArrayList<CardInfoModel>()
        val precedingEmptyAds = ArrayList<CardInfoModel>()

        // Collect the empty ads at the end of the previous pages, back to the last card that isn't one
        outer@ for (pageInfoModelPosition in page.model.size - 2 downTo 0) {
            val pageInfoModel = page.model[pageInfoModelPosition] as PageInfoModel
            for (itemInfoModelPosition in pageInfoModel.cards.size - 1 downTo 0) {
                if (isEmptyAd(pageInfoModel.cards[itemInfoModelPosition])) {
                    // Inserting at index 0 keeps the run in page order while walking backward.
                    precedingEmptyAds.add(
                        0,
                        pageInfoModel.cards[itemInfoModelPosition]
                    )
                } else {
                    previousVideoCard = pageInfoModel.cards[itemInfoModelPosition]
                    previousVideoCard?.let {
                        // The last pass appended this trailing run to the card already, so it is
                        // removed here before being added again below, which avoids duplicates.
                        getEmptyAdList(it)?.removeAll(precedingEmptyAds)
                    }
                    break@outer
                }
            }
        }

        deferredEmptyAds.addAll(precedingEmptyAds)
        for (i in lastPageInfoModel.cards.indices) {
            val cardInfoModel = lastPageInfoModel.cards[i]
            when {
                // With no pending run, an empty ad starts one, and any other card becomes the new
                // previous video card.
                deferredEmptyAds.isEmpty() -> {
                    if (isEmptyAd(cardInfoModel)) {
                        deferredEmptyAds.add(cardInfoModel)
                    } else {
                        previousVideoCard = cardInfoModel
                    }
                }

                isEmptyAd(cardInfoModel) -> {
                    deferredEmptyAds.add(cardInfoModel)
                }

                else -> {
                    // A video card closes the pending run: the run goes to both neighbours, then
                    // this card becomes the previous one for the next run.
                    previousVideoCard?.let {
                        appendEmptyAds(it, deferredEmptyAds)
                    }
                    appendEmptyAds(
                        cardInfoModel,
                        deferredEmptyAds
                    )
                    deferredEmptyAds.clear()
                    previousVideoCard = cardInfoModel
                }
            }
        }

        // A run still pending at the end of the page goes only to the last video card; the next
        // call moves it as described above.
        previousVideoCard?.let {
            appendEmptyAds(it, deferredEmptyAds)
        }
        PugcLog.info(TAG, "calculateEmptyAdList done")
        onPageUpdated(page)
    }

    private fun appendEmptyAds(pugcVideoCard: CardInfoModel, emptyAdCardList: List<CardInfoModel>) {
        if (emptyAdCardList.isEmpty()) {
            return
        }

        // The list is created lazily, so cards with no neighbouring empty ads keep no list.
        if (getEmptyAdList(pugcVideoCard) == null) {
            setEmptyAdList(pugcVideoCard, ArrayList())
        }

        val existing = getEmptyAdList(pugcVideoCard)
        existing?.addAll(emptyAdCardList)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getEmptyAdList(pugcVideoCard: CardInfoModel?): MutableList<CardInfoModel>? {
        return pugcVideoCard?.sourceData
            ?.getObject(KEY_EMPTY_AD_LIST, List::class.java)
            ?.let { it as MutableList<CardInfoModel> }
    }

    private fun setEmptyAdList(pugcVideoCard: CardInfoModel, emptyAdList: List<CardInfoModel>) {
        pugcVideoCard.sourceData?.put(KEY_EMPTY_AD_LIST, emptyAdList)
    }

    @JvmStatic
    fun sendAdProgressUpdate(pugcVideoCard: CardInfoModel?, progress: Int) {
        if (pugcVideoCard != null) {
            val adId = getAdId(pugcVideoCard)
            AdsClientUtils.getInstance().updateAdProgress(adId, progress)
            PugcLog.debug(TAG, "sendAdProgressProgress, adId", adId, "progress", progress)
        }
    }

    @JvmStatic
    fun sendAdStart(pugcVideoCard: CardInfoModel?) {
        if (pugcVideoCard != null) {
            val adId = getAdId(pugcVideoCard)
            AdsClientUtils.getInstance().onAdEvent(adId, AdEvent.AD_EVENT_START, null)
            PugcLog.info(TAG, "sendAdProgressStart, adId", adId)
        }
    }

    /**
     * The play duration is passed in seconds as an event property of the stop event.
     */
    fun sendAdStop(pugcVideoCard: CardInfoModel?, durationSeconds: Int) {
        if (pugcVideoCard != null) {
            val adId = getAdId(pugcVideoCard)
            val props =
                mapOf(EventProperty.EVENT_PROP_KEY_PLAY_DURATION.value() to durationSeconds)
            AdsClientUtils.getInstance().onAdEvent(adId, AdEvent.AD_EVENT_STOP, props)
            PugcLog.info(TAG, "sendAdProgressStop, adId", adId, "duration", durationSeconds)
        }
    }

    @JvmStatic
    fun sendAdClick(pugcVideoCard: CardInfoModel?) {
        if (pugcVideoCard != null) {
            val adId = getAdId(pugcVideoCard)
            val props = mapOf(
                EventProperty.EVENT_PROP_KEY_CLICK_AREA.value() to ClickArea.AD_CLICK_AREA_BUTTON,
            )
            AdsClientUtils.getInstance().onAdEvent(adId, AdEvent.AD_EVENT_CLICK, props)
            PugcLog.info(TAG, "sendAdClickEvent, adId", adId)
        }
    }

    private fun onPageUpdated(page: Page) {
        // Debug form of a card: "{id,~}" for an empty ad, else "{id,[emptyAdId,...]}"
        fun CardInfoModel.toDebugString(): String {
            // Empty ads print "~" because their own list is not kept; others print the ids of
            // their attached empty ads.
            val s = if (isEmptyAd(this)) {
                "~"
            } else {
                buildString {
                    append("[")
                    getEmptyAdList(this@toDebugString)?.forEach { child -> append("${child.id},") }
                    append("]")
                }
            }
            return "{$id,$s}"
        }
    }

    private const val TAG = "PugcAdHelper"
    /**
     * Source value that, together with "empty" = "true", marks a card as an empty ad.
     */
    private const val SOURCE_TYPE_FEED_AD = "feedAd"
    /**
     * Keys from here through KEY_W are read from the card data as received; the double-underscore
     * keys below are written only by this helper.
     */
    private const val KEY_AD = "ad"
    private const val KEY_EMPTY = "empty"
    private const val KEY_AD_ZONE_ID = "adZoneId"
    private const val KEY_TIME_SLICE = "timeSlice"
    private const val KEY_W = "w"
    private const val KEY_AD_IMPRESSED = "__adImpressed"
    private const val KEY_RESULT_ID = "__resultId"
    private const val KEY_AD_ID = "__adId"
    private const val KEY_EMPTY_AD_LIST = "__emptyAdList"
}
