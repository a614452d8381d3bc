/*
 * Builds and posts show and click analytics pingbacks for items and blocks in PUGC detail lists.
 * The companion helpers first return early unless the item config uses the new pingback style.
 * They then work out the item's 1-based line and card line and read rpage, block, bstp, st_type
 * and enter_qpid from the config. Finally they call the instance senders on a PugcListItemPingback
 * that is either passed in or taken from the card's service manager. Each sender builds maps with
 * PingBackParams, merges the recommendation and card pingback JSON, adds current-playing-video
 * fields when the rpage is "detail", and posts to LongYuan and/or the QY mirror. All maps share
 * the ce key from paramProvider (set by initCe) and the extraParams map, and click pingbacks also
 * store BI item and card params in PingbackShare.
 */
package com.norlelor.video.lib.share.pugc.pingback

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.data.RecDataV2
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.pingback2.PingbackKeySupplier
import com.norlelor.video.lib.share.pingback2.PingbackShare
import com.norlelor.video.lib.share.pingback2.PingbackUtils2
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper
import com.norlelor.video.lib.share.pugc.util.isNewStylePingback

/**
 * 发送PUGC列表item/block相关埋点工具
 */
open class PugcListItemPingback {
    companion object {
        /**
         * Log tag used by both the companion helpers and the instance senders.
         */
        val TAG: String = PugcLog.tagWithHash("PugcListItemPingback", PugcListItemPingback::class.java)

        /**
         * Makes sure album.recItemV2 exists and holds a "pingback" JSON object, creating empty
         * JSONObjects where either is missing, so later reads of
         * recItemV2.getJSONObject("pingback") find an object. When either argument is null it logs
         * an error and changes nothing.
         */
        fun addBiPingback(biPingback: JSONObject?, album: Album?) {
            if (biPingback == null || album == null) {
                PugcLog.error(TAG, "getBiPingBack: invalid json")
                return
            }
            if (album.recItemV2 == null) {
                album.recItemV2 = JSONObject()
            }
            if (album.recItemV2?.getJSONObject("pingback") == null) {
                album.recItemV2.put("pingback", JSONObject())
            }
            album.resysItem ?: return
        }

        /**
         * Item show entry point: it gathers position and config values for one item and forwards
         * them to sendPugcItemShowPingback.
         */
        fun sendItemShowPingback(
            itemConfig: PUGCDetailListItemConfig,
            listItemPingback: PugcListItemPingback?,
            album: Album?,
            model: PUGCDetailItemInfoModel,
            item: Item,
            rSeat: String?,
            curDetailPlayingAlbum: Album?
        ) {
            PugcLog.debug(TAG, "sendItemShowPingback PugcScenario", itemConfig.getScenario())
            // Configs that are not new-style send no item show pingback at all.
            if (!itemConfig.isNewStylePingback()) {
                return
            }
            if (listItemPingback == null) {
                return
            }
            PugcLog.debug(TAG, "sendItemShowPingback, rSeat", rSeat)
            // The item must already be attached to a parent card; a detached item throws here.
            val parent = item.parent!!
            val recData = model.recDataV2
            val tagConfig = itemConfig.getPingbackConfig()
            // The show rpage becomes qtcurl on the LongYuan event, while rPage2 becomes rpage on
            // the mirror event.
            val rPage = tagConfig?.showRPage ?: ""
            val r_page2 = tagConfig?.rPage2 ?: ""
            val now_c1 = itemConfig.getNowC1()
            // One is added to the line index from getLine, so an index of 0 is reported as
            // position "1".
            val position = PingbackUtils2.getLine(parent.parent, parent, item) + 1
            val block = tagConfig?.getBlock(parent) ?: ""
            val block2 = tagConfig?.getBlock2(parent) ?: ""
            val bstp = tagConfig?.bstp ?: ""
            // The album's tvQid is sent as r_vidlist; it is empty when there is no album.
            val relfv = album?.tvQid ?: ""
            val st_type = tagConfig?.stType ?: ""
            val enter_qpid = tagConfig?.enterQpid ?: ""
            val cardLine1based = PingbackUtils2.getCardLine(item) + 1
            val itemList = album?.qpId
            // The argument names do not line up one to one: itemBlock receives block from
            // getBlock, block receives block2, and rVidList receives the tvQid.
            listItemPingback.sendPugcItemShowPingback(
                recItem = album,
                recData = recData,
                qtcurl = rPage,
                rPage = r_page2,
                rSeat = rSeat,
                nowc1 = now_c1,
                itemBlock = block,
                block = block2,
                bstp = bstp,
                position = position.toString(),
                rVidList = relfv,
                stType = st_type,
                enterQpid = enter_qpid,
                cardLine = cardLine1based,
                itemList = itemList,
                curDetailPlayingAlbum = curDetailPlayingAlbum
            )
        }

        /**
         * Item click entry point; unlike the show path it requires a non-null album and rSeat,
         * because the rSeat prefix later decides the jump target.
         */
        fun sendItemClickPingback(
            config: PUGCDetailListItemConfig,
            listItemPingback: PugcListItemPingback?,
            album: Album,
            model: PUGCDetailItemInfoModel,
            item: Item,
            rSeat: String,
            curDetailPlayingAlbum: Album?
        ) {
            PugcLog.debug(TAG, "sendItemClickPingback, rSeat", rSeat)
            // Old-style configs send no item click pingback.
            if (!config.isNewStylePingback()) {
                return
            }
            if (listItemPingback == null) {
                return
            }
            val parent = item.parent!!
            val recData = model.recDataV2
            val tagConfig = config.getPingbackConfig()
            val block = tagConfig?.getBlock(parent) ?: ""
            val block2 = tagConfig?.getBlock2(parent) ?: ""
            // Clicks use clickRPage where shows use showRPage; rPage2 is shared by both paths.
            val rPage = tagConfig?.clickRPage ?: ""
            val r_page2 = tagConfig?.rPage2 ?: ""
            val now_c1 = config.getNowC1()
            val position = PingbackUtils2.getLine(parent.parent, parent, item) + 1
            val st_type = tagConfig?.stType ?: ""
            val enter_qpid = tagConfig?.enterQpid ?: ""
            val bstp = tagConfig?.bstp ?: ""
            // Card line is made 1-based the same way as position.
            val cardLine = PingbackUtils2.getCardLine(item) + 1
            val qpid = album.qpId
            listItemPingback.sendPugcItemClickPingback(
                recItem = album,
                recData = recData,
                rPage = rPage,
                r_page2 = r_page2,
                rSeat = rSeat,
                nowc1 = now_c1,
                itemBlock = block,
                block = block2,
                bstp = bstp,
                position = position.toString(),
                stType = st_type,
                enterQpid = enter_qpid,
                cardLine = cardLine,
                itemList = qpid,
                curDetailPlayingAlbum = curDetailPlayingAlbum
            )
        }

        /**
         * Block show entry point for a whole card; position is supplied by the caller rather than
         * computed from the layout.
         */
        fun sendBlock2ShowPingback(
            itemConfig: PUGCDetailListItemConfig,
            card: Card,
            position: Int,
            curDetailPlayingAlbum: Album?
        ) {
            PugcLog.info(TAG, "sendBlock2ShowPingback, position", position)
            if (!itemConfig.isNewStylePingback()) {
                return
            }
            // Reads the first item of the card, so an empty card throws, and a model that is not a
            // PUGCDetailItemInfoModel fails the cast.
            val item = card.items[0]
            val model = item.getModel() as PUGCDetailItemInfoModel
            val tagConfig = itemConfig.getPingbackConfig()
            val r_page2 = tagConfig.rPage2 ?: ""
            val block2 = tagConfig.getBlock2(card) ?: ""
            val st_type = tagConfig.stType ?: ""
            val enter_qpid = tagConfig.enterQpid ?: ""
            val now_c1 = itemConfig.getNowC1()
            val bstp = tagConfig.bstp ?: ""
            // The sender comes from the card's service manager; when no PugcListItemPingback is
            // registered there, nothing is sent.
            val listItemPingback = card.getServiceManager().getService(
                PugcListItemPingback::class.java
            )
            listItemPingback?.sendBlockShowPingback(
                recItem = model.album,
                recData = model.recDataV2,
                rPage2 = r_page2,
                block = block2,
                bstp = bstp,
                position = position.toString(),
                stType = st_type,
                enterQpid = enter_qpid,
                now_c1 = now_c1,
                curDetailPlayingAlbum = curDetailPlayingAlbum
            )
        }
    }

    /**
     * Extra key/value pairs added after the fixed keys in every map that the instance senders
     * build.
     */
    var extraParams: Map<String, String>? = null

    /**
     * Start time for ce and getDuration; it stays 0 until initCe runs.
     */
    private var enterTime: Long = 0

    /**
     * With a supplier other than CeProvider, ce always comes from that supplier and initCe never
     * changes it.
     */
    constructor(paramProvider: PingbackKeySupplier) {
        PugcLog.debug(TAG, "init: paramProvider", paramProvider)
        this.paramProvider = paramProvider
    }

    /**
     * The default supplier's key is "" until initCe sets it.
     */
    constructor() : this(CeProvider())

    /**
     * Resets enterTime and, for a CeProvider, creates a new ce from that time, so every pingback
     * sent afterwards carries the new ce.
     */
    protected fun initCe() {
        enterTime = System.currentTimeMillis()
        val cep = paramProvider
        // Only a CeProvider can be updated; other suppliers keep their own key.
        if (cep is CeProvider) {
            cep.setCe(PingBackUtils.createCE(enterTime))
        }
        PugcLog.info(TAG, "init ce", ce)
    }

    /**
     * Milliseconds since initCe, as text; for example, enterTime 1000 and now 4500 give "3500".
     */
    protected fun getDuration(): String {
        val now = System.currentTimeMillis()
        return (now - enterTime).toString()
    }

    private val paramProvider: PingbackKeySupplier
    /**
     * Read from the supplier on every access, so a new ce from initCe applies at once.
     */
    protected val ce: String
        get() = paramProvider.getKey()

    /**
     * Copies the album's recommendation JSON into pingBackParams: "rank", then every key of
     * "pingback", then every key of "pingback_tv". When saveToShare is true it also stores the BI
     * item params in PingbackShare.
     */
    protected fun addRecItemParams(
        recItem: Album?,
        pingBackParams: MutableMap<String?, String?>,
        saveToShare: Boolean
    ) {
        recItem?.let { album ->
            album.recItemV2?.let { recItem ->
                val biPingBackParams = mutableMapOf<String, String>()
                // Stored even when absent, in which case the map holds a null rank.
                pingBackParams["rank"] = recItem.getString("rank")
                // 拼接标准 pingback
                val pingBack: JSONObject? = recItem.getJSONObject("pingback")
                // Values are stringified with Kotlin's toString, so a JSON null value becomes the
                // text "null".
                pingBack?.let {
                    if (it.keys.isNotEmpty()) {
                        it.keys.forEach { key ->
                            pingBackParams[key] = it[key].toString()
                            biPingBackParams[key] = it[key].toString()
                        }
                    }
                }
                //拼接 tv 独占 pingback
                recItem.getJSONObject("pingback_tv")?.let { pingBackTv ->
                    if (pingBackTv.keys.isNotEmpty()) {
                        // Copied after "pingback", so a key present in both ends up with the
                        // pingback_tv value.
                        pingBackTv.keys.forEach { key ->
                            pingBackParams[key] = pingBackTv[key].toString()
                            biPingBackParams[key] = pingBackTv[key].toString()
                        }
                    }
                }
                // Only the click path passes true, so show pingbacks never change the shared BI
                // item.
                if (saveToShare) {
                    if (biPingBackParams.isNotEmpty()) {
                        // Stores the standard pingback JSON text together with the merged key map.
                        PingbackShare.saveUniteBIPingBack(pingBack.toString())
                        PingbackShare.saveBIItem(biPingBackParams)
                    } else {
                        PingbackShare.saveUniteBIPingBack("")
                        PingbackShare.clearBIItem()
                    }
                    // Clears the shared BI card on every save. In the click path, addCardParams
                    // runs right after this and can store the card again.
                    PingbackShare.clearBICard()
                }
            }
        }
    }

    /**
     * Copies every key of the card's pingback2 JSON into pingBackParams and stores the same pairs
     * as the shared BI card. This runs for shows as well as clicks.
     */
    protected fun addCardParams(
        recData2: JSONObject?,
        pingBackParams: MutableMap<String?, String?>
    ) {
        // When recData2 is null or has no keys, neither the map nor the shared card state is
        // touched.
        recData2?.let { rd2 ->
            if (rd2.keys.isNotEmpty()) {
                val cardParams = mutableMapOf<String, String>()
                rd2.keys.forEach { key ->
                    pingBackParams[key] = rd2[key].toString()
                    cardParams[key] = rd2[key].toString()
                }
                if (!cardParams.isNullOrEmpty()) {
                    PingbackShare.saveBICard(cardParams)
                } else {
                    PingbackShare.clearBICard()
                }
            }
        }
    }

    /**
     * 发送 block 展示埋点
     */
    fun sendBlockShowPingback(
        recItem: Album?,
        recData: RecDataV2?,
        rPage2: String?,
        block: String?,
        bstp: String?,
        position: String?,
        stType: String?,
        enterQpid: String?,
        now_c1: String?,
        curDetailPlayingAlbum: Album?
    ) {
        // Sends one t=21 event to the QY mirror for a block showing; position is sent as both
        // position and line.
        PugcLog.debug(TAG, "sendBlockShowPingback: ce", ce, ", rPage2", rPage2)
        var source: String? = ""
        var ext: String? = ""
        // Source and ext come from the album's resysItem and stay "" when it is absent.
        recItem?.resysItem?.let {
            source = it.source
            ext = it.ext
        }
        var e: String? = ""
        var r_area: String? = ""
        var bkt: String? = ""
        // Event id, area and bucket come from the recommendation data's pingback and stay ""
        // without it.
        recData?.pingback?.let {
            e = it.e
            r_area = it.r_area
            bkt = it.bkt
        }
        val pingbackMap = PingBackParams()
            .add("t", "21")
            .add("rpage", rPage2)
            .add("block", block)
            .add("position", position)
            .add("line", position)
            .add("bstp", bstp)
            .add("now_c1", now_c1)
            .add("ce", ce)
            .add("st_type", stType)
            .add("enter_qpid", enterQpid)
            .add("e", e)
            .add("r_area", r_area)
            .add("bkt", bkt)
            .add("r_source", source)
            .add("ext", ext)
            .add("fatherid", recItem?.qpId)
            .add(extraParams)
            .build()

        // Passes false, so showing a block leaves the shared BI item as it is.
        addRecItemParams(recItem, pingbackMap, false)
        addCardParams(recData?.pingback2, pingbackMap)
        // On the detail page both helpers run, so this event gets sqpid/said/sc1 and also c1 and r
        // set from the playing video.
        addDetailShowParams(pingbackMap, curDetailPlayingAlbum, rPage2)
        addDetailClickParams(pingbackMap, curDetailPlayingAlbum, rPage2)
        PingBack.getInstance().postQYPingbackToMirror(pingbackMap)
    }

    /**
     * 发送 item 展示埋点
     */
    fun sendPugcItemShowPingback(
        recItem: Album?,
        recData: RecDataV2?,
        qtcurl: String?,
        rPage: String?,
        rSeat: String?,
        nowc1: String?,
        itemBlock: String?,
        block: String?,
        bstp: String?,
        position: String?,
        rVidList: String?,
        stType: String?,
        enterQpid: String?,
        cardLine: Int,
        itemList: String?,
        curDetailPlayingAlbum: Album?
    ) {
        // Sends two events for one item showing: a t=21 event to LongYuan with qtcurl and
        // r_-prefixed fields, and a t=36 event to the QY mirror with rpage and ce.
        PugcLog.debug(TAG, "sendPugcItemShowPingback: ce", ce)
        var rCid = ""
        var rFeedId: String? = ""
        var uploaderId = ""
        var source: String? = ""
        var ext: String? = ""
        recItem?.let {
            // Channel and feed ids are taken from the shown album itself; uploaderId is "" when
            // there is no upUser.
            rCid = "" + it.chnId
            rFeedId = it.tvQid
            uploaderId = if (it.upUser != null) "" + it.upUser.uid else ""
            if (it.resysItem != null) {
                source = it.resysItem.source
                ext = it.resysItem.ext
            }
        }
        var e: String? = ""
        var r_area: String? = ""
        var bkt: String? = ""
        recData?.pingback?.let {
            e = it.e
            r_area = it.r_area
            bkt = it.bkt
        }
        PugcLog.debug(
            TAG, "sendPugcItemShowPingback pingback params: ",
            *arrayOf(itemBlock, ",", rSeat, ",", nowc1, ",", position, ",", e, ",", r_area, ",", bkt, ",", rVidList, ",", stType, ",", enterQpid)
        )
        // The LongYuan ext, r_source and r_originI come from recItemV2's pingback JSON. This is
        // separate from the resysItem ext that is sent as r_ext.
        val biPingback = recItem?.recItemV2?.getJSONObject("pingback")
        // The recommendation event fields are sent twice under two names each (r_eventid/event_id,
        // r_area/area, r_bkt/bucket).
        val param = PingBackParams()
            .add("t", "21")
            .add("qtcurl", qtcurl)
            .add("block", itemBlock)
            .add("rseat", rSeat)
            .add("uploader_id", uploaderId)
            .add("c1", "" + getChannelId(recItem))
            .add("relatlongcd", getRelatedChannelId(recItem))
            .add("now_c1", nowc1)
            .add("qpid", getTvQid(recItem))
            .add("relatlongvd", getRelatedVideoId(recItem))
            .add("r_ctxtvid", "")//固定填空
            .add("r_cid", rCid)
            .add("bstp", bstp)
            .add("r_feedid", rFeedId)
            .add("r_usract", "1")//取值固定为1，用户行为
            .add("r_aidlist", "")//固定填空
            .add("r_rank", "")//固定填空
            .add("r_vidlist", rVidList)
            .add("r_switch", "")//固定填空
            .add("st_type", stType)
            .add("enter_qpid", enterQpid)//来源视频

            .add("r_eventid", e)
            .add("r_area", r_area)
            .add("r_bkt", bkt)
            .add("r_ext", ext)
            .add("event_id", e)
            .add("area", r_area)
            .add("bucket", bkt)
            .add("ext", biPingback?.getString("ext"))
            .add("r_source", biPingback?.getString("r_source"))
            .add("r_originI", biPingback?.getString("r_originI"))
            .add("cardline", cardLine.toString())
            .add("itemlist", itemList)
            .add("line", position)
            .add(extraParams)
            .build()
        PingBack.getInstance().postPingBackToLongYuan(param)

        // The mirror map uses rpage, block2, r and ce instead of qtcurl and the item-level block.
        val qyParam = PingBackParams()
            .add("t", "36")
            .add("rpage", rPage)
            .add("block", block)
            .add("rseat", rSeat)
            .add("uploader_id", uploaderId)
            .add("c1", "" + getChannelId(recItem))
            .add("relatlongcd", getRelatedChannelId(recItem))
            .add("now_c1", nowc1)
            .add("r", rFeedId)
            .add("qpid", getTvQid(recItem))
            .add("relatlongvd", getRelatedVideoId(recItem))
            .add("st_type", stType)
            .add("enter_qpid", enterQpid)
            .add("e", e)
            .add("r_area", r_area)
            .add("bkt", bkt)
            .add("r_source", source)
            .add("r_switch", "")//固定填空
            .add("ext", ext)
            .add("position", position)
            .add("bstp", bstp)
            .add("ce", ce)
            .add("fatherid", recItem?.qpId)
            .add("r_switch", "")
            .add(extraParams)
            .build()
        // The show path never saves to PingbackShare through addRecItemParams.
        addRecItemParams(recItem, qyParam, false)
        addCardParams(recData?.pingback2, qyParam)
        // The detail check uses qtcurl (the show rpage), and only the sqpid/said/sc1 fields are
        // added here.
        addDetailShowParams(qyParam, curDetailPlayingAlbum, qtcurl)
        PingBack.getInstance().postQYPingbackToMirror(qyParam)
    }

    /**
     * Channel id of the album as decimal text.
     */
    private fun getChannelId(recItem: Album?): String {
        return recItem?.chnId.toString() + ""
    }

    private fun getTvQid(recItem: Album?): String {
        return recItem?.tvQid ?: ""
    }

    /**
     * Prefers the spEpgPositive channel, then spEpgRelAlbum; a missing or 0 id gives "". For
     * example, no positive and a rel album with chnId 6 give "6".
     */
    private fun getRelatedChannelId(recItem: Album?): String {
        val channelID =
            recItem?.spEpgPositive?.chnId ?: (recItem?.spEpgRelAlbum?.chnId ?: 0)
        return if (channelID != 0) channelID.toString() else ""
    }

    /**
     * Prefers spEpgPositive.tvQid, then spEpgAlbumV2.qpId, else ""; this fallback differs from the
     * one in getRelatedChannelId.
     */
    private fun getRelatedVideoId(recItem: Album?): String {
        return (recItem?.spEpgPositive?.tvQid ?: (recItem?.spEpgAlbumV2?.qpId)) ?: ""
    }

    /**
     * 发送 item 点击埋点
     */
    fun sendPugcItemClickPingback(
        recItem: Album?,
        recData: RecDataV2?,
        rPage: String?,
        r_page2: String?,
        rSeat: String,
        nowc1: String?,
        itemBlock: String?,
        block: String?,
        bstp: String?,
        position: String?,
        stType: String?,
        enterQpid: String?,
        cardLine: Int,
        itemList: String?,
        curDetailPlayingAlbum: Album?
    ) {
        // Sends a t=20 click event to LongYuan with rPage and to the QY mirror with r_page2. It
        // then updates the shared BI item and card params.
        PugcLog.debug(TAG, "sendPugcItemClickPingback: ce", ce)
        var c1 = ""
        var rCid = ""
        var rTcid = ""
        var rTvid: String? = ""
        var r: String? = ""
        var uploaderId = ""
        var source: String? = ""
        var ext: String? = ""
        recItem?.let {
            // c1 and r describe the jump target, while r_cid, r_tvid and r_tcid still describe the
            // clicked album.
            val jumpRecItem = resolveJumpAlbum(it, rSeat, rPage)
            c1 = "" + jumpRecItem.chnId
            r = jumpRecItem.tvQid

            rCid = "" + it.chnId
            rTvid = it.tvQid
            rTcid = "" + it.albumChnId
            // uploaderId is "" when the album has no upUser.
            uploaderId = if (it.upUser != null) "" + it.upUser.uid else ""
            if (it.resysItem != null) {
                source = it.resysItem.source
                ext = it.resysItem.ext
            }
        }
        var e: String? = ""
        var r_area: String? = ""
        var bkt: String? = ""
        recData?.pingback?.let {
            e = it.e
            r_area = it.r_area
            bkt = it.bkt
        }

        PugcLog.debug(
            TAG, "sendPugcItemClickPingback params = ",
            *arrayOf(itemBlock, ",", rSeat, ",", nowc1, ",", position, ",", e, ",", r_area, ",", bkt, ",", ce, ",", position)
        )
        // The same recItemV2 pingback fields as in the show path feed the LongYuan ext, r_source
        // and r_originI.
        val biPingback = recItem?.recItemV2?.getJSONObject("pingback")
        PingBack.getInstance().postPingBackToLongYuan(
            PingBackParams()
                .add("t", "20")
                .add("rpage", rPage)
                .add("block", itemBlock)
                .add("rseat", rSeat)
                .add("uploader_id", uploaderId)
                .add("c1", c1)
                .add("now_c1", nowc1)
                .add("r", r)
                .add("st_type", stType)
                .add("enter_qpid", enterQpid)
                .add("r_taid", "")//固定填空
                .add("r_tvid", rTvid)
                .add("r_tcid", rTcid)
                .add("r_ctxtvid", "")
                .add("r_cid", rCid)
                .add("bstp", bstp)
                .add("r_usract", "1")//取值固定为1，用户行为
                .add("r_aid", "")
                .add("r_rank", "")
                .add("r_eventid", e)
                .add("r_area", r_area)
                .add("r_bkt", bkt)
                .add("r_source", source)
                .add("r_ext", ext)
                .add("event_id", e)
                .add("area", r_area)
                .add("bucket", bkt)
                .add("ext", biPingback?.getString("ext"))
                .add("r_source", biPingback?.getString("r_source"))
                .add("r_originI", biPingback?.getString("r_originI"))
                .add("cardline", cardLine.toString())
                .add("itemlist", itemList)
                .add("line", position)
                .add(extraParams)
                .build()
        )

        // The mirror map adds relatlongvd, position and ce, which the LongYuan map does not carry.
        val qyParam = PingBackParams()
            .add("t", "20")
            .add("rpage", r_page2)
            .add("block", block)
            .add("rseat", rSeat)
            .add("uploader_id", uploaderId)
            .add("c1", c1)
            .add("relatlongvd", getRelatedVideoId(recItem))
            .add("now_c1", nowc1)
            .add("r", r)
            .add("r_taid", "")//固定填空
            .add("r_tvid", rTvid)
            .add("r_tcid", rTcid)
            .add("r_ctxtvid", "")
            .add("r_cid", rCid)
            .add("bstp", bstp)
            .add("r_usract", "1")//取值固定为1，用户行为
            .add("r_aid", "")//固定填空
            .add("r_rank", "")//固定填空
            .add("st_type", stType)
            .add("enter_qpid", enterQpid)
            .add("e", e)
            .add("r_area", r_area)
            .add("bkt", bkt)
            .add("r_source", source)
            .add("ext", ext)
            .add("position", position)
            .add("line", position)
            .add("ce", ce)
            .add("fatherid", recItem?.qpId)
            .add("r_switch", "")//固定填空
            .add(extraParams)
            .build()
        // Passing true makes a click replace the shared BI item and clear the BI card.
        // addCardParams on the next line may then store the card again.
        addRecItemParams(recItem, qyParam, true)
        addCardParams(recData?.pingback2, qyParam)
        // The detail check here uses the click rpage, and only sqpid/said/sc1 are added.
        addDetailShowParams(qyParam, curDetailPlayingAlbum, rPage)
        PingBack.getInstance().postQYPingbackToMirror(qyParam)
    }

    // rSeat 以 jump_ 开头时取跳转目标专辑
    private fun resolveJumpAlbum(recItem: Album, rSeat: String, rPage: String?) =
        if (rSeat.startsWith("jump_") && "newfeed_short" != rPage) {
            // Only when rSeat starts with "jump_" and rPage is not "newfeed_short". A missing jump
            // album falls back to the clicked one, and rSeat "jump_x" with rPage "newfeed_short"
            // keeps recItem.
            PugcWatchButtonHelper.getJumpAlbum(recItem) ?: recItem
        } else {
            recItem
        }

    /**
     * Default key supplier: holds the ce string set by initCe and returns "" until then.
     */
    class CeProvider : PingbackKeySupplier {
        private var ce = ""
        override fun getKey(): String {
            return ce
        }

        fun setCe(ce: String) {
            this.ce = ce
        }
    }

    /**
     * Exact, case-sensitive match against "detail".
     */
    private fun isDetailPage(rPage: String) :Boolean{
        return TextUtils.equals("detail", rPage)
    }

    // 详情页时补充当前播放视频的参数
    private fun addDetailShowParams(pingBackParams: MutableMap<String, String>, curDetailPlayingAlbum: Album?, rPage: String?) {
        // The three guards are checked in order (empty rpage, non-detail rpage, no playing album);
        // each one logs and leaves the map unchanged.
        if (rPage.isNullOrEmpty()) {
            PugcLog.info(TAG, "addDetailParams: rPage is isNullOrEmpty")
            return
        }
        if (!isDetailPage(rPage)) {
            PugcLog.info(TAG, "addDetailParams: rPage =", rPage)
            return
        }
        // The return inside let leaves addDetailShowParams itself, not just the lambda.
        curDetailPlayingAlbum ?: let {
            PugcLog.info(TAG, "addDetailParams: curDetailPlayingAlbum is null")
            return
        }
        pingBackParams["sqpid"] = curDetailPlayingAlbum.tvQid
        // said is the playing album's qpId only when it is non-empty and differs from tvQid; for
        // qpId "A" and tvQid "A" it is "".
        pingBackParams["said"] = if (!StringUtils.isEmpty(curDetailPlayingAlbum.qpId) && curDetailPlayingAlbum.qpId != curDetailPlayingAlbum.tvQid) curDetailPlayingAlbum.qpId else ""
        pingBackParams["sc1"] = "" +curDetailPlayingAlbum.chnId
        PugcLog.debug(TAG, ",sqpid", pingBackParams["sqpid"], ",said", pingBackParams["said"], ",sc1", pingBackParams["sc1"])
    }

    /**
     * Uses the same guards as addDetailShowParams, but overwrites c1 and r with the playing
     * album's channel and qpId; only the block show sender calls it.
     */
    private fun addDetailClickParams(pingBackParams: MutableMap<String, String>, curDetailPlayingAlbum: Album?, rPage: String?) {
        if (rPage.isNullOrEmpty()) {
            PugcLog.info(TAG, "addDetailParams: rPage is isNullOrEmpty")
            return
        }
        if (!isDetailPage(rPage)) {
            PugcLog.info(TAG, "addDetailParams: rPage =", rPage)
            return
        }
        curDetailPlayingAlbum ?: let {
            PugcLog.info(TAG, "addDetailParams: curDetailPlayingAlbum is null")
            return
        }
        pingBackParams["c1"] = "" + curDetailPlayingAlbum.chnId
        pingBackParams["r"] = curDetailPlayingAlbum.qpId
        // Logs the c1 and r values as written into the map.
        PugcLog.debug(TAG, "addDetailParams: c1", pingBackParams["c1"], ",r",pingBackParams["r"])
    }
}
