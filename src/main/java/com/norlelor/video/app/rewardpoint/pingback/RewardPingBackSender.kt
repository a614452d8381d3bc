/*
 * Builds and posts ping-back parameter maps for the reward-point redeem and intro pages. The
 * public methods turn a RedeemPageType into an rpage string and a button type into a block string.
 * Private builders then fill a LinkedHashMap with fixed keys plus the album's channel and ids, and
 * post it through PingBack.getInstance().postQYPingbackToMirror. An empty rpage or block, or a
 * null album, drops the ping after logging. sendRedeemActionPingBack uses PingBackParams instead
 * and still sends when the album is null, with empty strings for the album fields.
 */
package com.norlelor.video.app.rewardpoint.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.rewardpoint.RedeemPageType
import com.norlelor.video.app.rewardpoint.model.RedeemButtonData
import com.norlelor.video.app.rewardpoint.view.RedeemButtonType
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback.PingBackParams

object RewardPingBackSender {
    private const val TAG = "RewardPointPingBack"

    fun sendRewardPointPageShowPingBack(album: Album?, type: RedeemPageType, eventId: String) {
        // Every exit path in this object, early returns included, calls AppMethodBeat.o with the
        // same id as the AppMethodBeat.i call at entry, and any new return must keep that pairing.
        AppMethodBeat.i(58944)
        LogUtils.d(TAG, " sendRewardPointPageShowPingBack: pageType=", type)

        //1、弹窗打开
        sendPageShowPingBack(getPingBackRpage(type), album, eventId)
        AppMethodBeat.o(58944)
    }

    private fun getPingBackRpage(type: RedeemPageType): String {
        AppMethodBeat.i(58948)
        // Index 2 or 3 maps to "adv_vod_tobevip" and 4 through 13 to "adv_vod". Any other index,
        // such as 1 or 14, yields "", and every caller then returns without posting.
        val rPage = when (type.index) {
            2, 3 -> "adv_vod_tobevip"
            in 4..13 -> "adv_vod"
            else -> {
                LogUtils.e(TAG, "getPingBackRpage: error, index=", type.index)
                ""
            }
        }
        AppMethodBeat.o(58948)
        return rPage
    }

    fun sendRewardPointIntroShowPingBack(album: Album?) {
        AppMethodBeat.i(58952)
        LogUtils.i(TAG, " sendRewardPointIntroShowPingBack")
        //1、弹窗打开
        sendPageShowPingBack("adv_vod_intro", album, PingBackUtils.createEventId())
        AppMethodBeat.o(58952)
    }

    private fun sendPageShowPingBack(rPage: String, album: Album?, eventId: String) {
        AppMethodBeat.i(58957)
        LogUtils.i(TAG, " sendPageShowPingBack album ", album, " page ", rPage)
        // Checked before the album so that an unmapped page type is logged as an error rather than
        // skipped silently.
        if (rPage.isEmpty()) {
            LogUtils.e(TAG, "sendPageShowPingBack: rPage is empty")
            AppMethodBeat.o(58957)
            return
        }
        // A null album skips the post entirely. Inside the block, album is smart-cast to non-null
        // because it is a read-only parameter.
        album?.let {
            // LinkedHashMap keeps insertion order, so the keys are handed to the poster in the
            // order written below.
            val params: MutableMap<String, String> = LinkedHashMap<String, String>()
            params["t"] = "22"
            params["rpage"] = rPage
            params["ce"] = eventId //事件ID
            params["bstp"] = "56"
            params["pbv"] = ""
            params["c1"] = album.chnId.toString() //频道Id
            params["r"] = album.qpId //专辑ID

            PingBack.getInstance().postQYPingbackToMirror(params)
            LogUtils.d(TAG, " sendPageShowPingBack: params= ", params)
        }


        AppMethodBeat.o(58957)
    }

    fun sendRewardPointPageStayPingBack(
        type: RedeemPageType,
        album: Album?,
        timeMs: String,
        eventId: String
    ) {
        AppMethodBeat.i(58962)
        LogUtils.i(TAG, " sendRewardPointPageStayPingBack")
        sendPageStayPingBack(getPingBackRpage(type), album, timeMs, eventId)
        AppMethodBeat.o(58962)
    }

    /**
     * The stay time is computed here from the caller's start time. A fresh event id is created on
     * each call, so the intro show and stay pings carry different ce values.
     */
    fun sendRewardPointIntroStayPingBack(startTimeMs: Long, album: Album?) {
        AppMethodBeat.i(58967)
        LogUtils.i(TAG, " sendRewardPointIntroShowPingBack")
        val timeMs = (System.currentTimeMillis() - startTimeMs).toString()
        sendPageStayPingBack(
            "adv_vod_intro",
            album, timeMs,
            PingBackUtils.createEventId()
        )
        AppMethodBeat.o(58967)
    }

    private fun sendPageStayPingBack(
        rPage: String,
        album: Album?,
        timeMs: String,
        eventId: String
    ) {
        AppMethodBeat.i(58973)
        LogUtils.i(TAG, " sendRewardPointShowPingBack album ", album, " page ", rPage)
        if (rPage.isEmpty()) {
            LogUtils.e(TAG, "sendPageStayPingBack: rPage is empty")
            AppMethodBeat.o(58973)
            return
        }
        album?.let {
            val params: MutableMap<String, String> = LinkedHashMap<String, String>()
            // Apart from "t", the keys match the page-show ping, and "tm" is added for the stay
            // time string.
            params["t"] = "30"
            params["rpage"] = rPage
            params["ce"] = eventId //事件ID
            params["bstp"] = "56"
            params["pbv"] = ""
            params["c1"] = album.chnId.toString() //频道Id
            params["r"] = album.qpId //专辑ID
            params["tm"] = timeMs

            PingBack.getInstance().postQYPingbackToMirror(params)
            LogUtils.d(TAG, " sendPageStayPingBack: params= ", params)
        }

        AppMethodBeat.o(58973)
    }

    /**
     * 弹窗内容展示： block显示段
     */
    fun sendRewardPointBlockPingBack(
        type: RedeemPageType,
        data: RedeemButtonData,
        album: Album?,
        eventId: String
    ) {
        AppMethodBeat.i(58979)
        // Button types that getButtonBlock does not recognise produce no content-show ping at all.
        val block = getButtonBlock(data.type)
        if (block.isEmpty()) {
            LogUtils.e(TAG, "sendRewardPointBlockPingBack: block is empty, buttonType=", data.type)
            AppMethodBeat.o(58979)
            return
        }
        sendPageContentShowPingBack(
            getPingBackRpage(type),
            block,
            album,
            eventId,
            data.getInterfaceCode(),
            data.getStrategyCode(),
            data.getCoverCode()
        )
        AppMethodBeat.o(58979)
    }

    /**
     * 按钮状态对应 "block"
     */
    private fun getButtonBlock(type: RedeemButtonType): String {
        AppMethodBeat.i(58982)
        // The conditions are tested in order and the first true flag wins, so a type reporting
        // both isRedeemAll and isConfirmRedeemAll gets "exch_all". A type matching none yields "",
        // and the callers drop its ping.
        val block = when {
            type.isRedeemAll -> "exch_all"
            type.isRedeemSingle -> "exch_one"
            type.isConfirmRedeemAll -> "confirm_all"
            type.isConfirmRedeemSingle -> "confirm_one"
            type.isBuyVipNotVipEnoughAll -> "bevip_enough"
            type.isBuyVipNotVipCurSingleRedeemed -> "bevip_unlock"
            else -> ""
        }
        AppMethodBeat.o(58982)
        return block
    }

    private fun sendPageContentShowPingBack(
        rPage: String,
        block: String,
        album: Album?,
        eventId: String,
        interCode: String,
        strategyCode: String,
        coverCode: String
    ) {
        AppMethodBeat.i(58986)
        if (rPage.isEmpty()) {
            LogUtils.e(TAG, "sendPageContentShowPingBack: rPage is empty")
            AppMethodBeat.o(58986)
            return
        }
        album?.let {
            val params: MutableMap<String, String> =
                LinkedHashMap<String, String>()
            // Adds the block plus the three codes taken from RedeemButtonData to the common page
            // keys.
            params["t"] = "21"
            params["rpage"] = rPage
            params["block"] = block
            params["ce"] = eventId //事件ID
            params["bstp"] = "56"
            params["pbv"] = ""
            params["c1"] = album.chnId.toString() //频道Id
            params["r"] = album.qpId //专辑ID
            params["inter_posi_code"] = interCode
            params["strategy_code"] = strategyCode
            params["cover_code"] = coverCode

            PingBack.getInstance().postQYPingbackToMirror(params)
            LogUtils.d(TAG, " sendPageContentShowPingBack: params= ", params)
        }

        AppMethodBeat.o(58986)
    }

    /**
     * 弹窗内容点击：block显示段，rseat操作段
     */
    fun sendRewardPointClickPingBack(
        type: RedeemPageType,
        data: RedeemButtonData,
        album: Album?,
        eventId: String
    ) {
        AppMethodBeat.i(58990)
        val block = getButtonBlock(data.type)
        if (block.isEmpty()) {
            LogUtils.d(
                TAG,
                "sendRewardPointClickPingBack: block is empty, buttonType=",
                data.type
            )
            AppMethodBeat.o(58990)
            return
        }
        // The block string is passed twice, so the click's rseat always equals its block.
        sendButtonClickPingBack(
            getPingBackRpage(type),
            block,
            block,
            album,
            eventId,
            data.getInterfaceCode(),
            data.getStrategyCode(),
            data.getCoverCode()
        )
        AppMethodBeat.o(58990)
    }

    private fun sendButtonClickPingBack(
        rPage: String,
        block: String,
        rseat: String,
        album: Album?,
        eventId: String,
        interCode: String,
        strategyCode: String,
        coverCode: String
    ) {
        AppMethodBeat.i(58995)
        if (rPage.isEmpty()) {
            LogUtils.e(TAG, "sendButtonClickPingBack: rPage is empty")
            AppMethodBeat.o(58995)
            return
        }
        album?.let {
            val params: MutableMap<String, String> = LinkedHashMap<String, String>()
            params["t"] = "20"
            params["rpage"] = rPage
            params["block"] = block
            params["rseat"] = rseat
            params["ce"] = eventId //事件ID
            params["bstp"] = "56"
            params["pbv"] = ""
            params["c1"] = album.chnId.toString() //频道Id
            params["r"] = album.qpId //专辑ID
            // The sqpid, said and sc1 keys repeat album fields, so "said" equals "r" and "sc1"
            // equals "c1".
            params["sqpid"] = album.tvQid
            params["said"] = album.qpId
            params["sc1"] = album.chnId.toString()
            params["inter_posi_code"] = interCode
            params["strategy_code"] = strategyCode
            params["cover_code"] = coverCode

            PingBack.getInstance().postQYPingbackToMirror(params)
            LogUtils.d(TAG, " sendButtonClickPingBack: params= ", params)
        }

        AppMethodBeat.o(58995)
    }

    fun sendRedeemActionPingBack(action: String, isSuccess: Boolean, album: Album?) {
        AppMethodBeat.i(59001)
        // Success is sent as stat "999" and failure as "0". The action string comes from
        // RewardPageTracker as "advance_vod_all" or "advance_vod_single".
        val stat = if (isSuccess) "999" else "0"
        // Each album field falls back to an empty string when the album or the field is null, so
        // this ping is posted even without an album.
        val c1 = album?.chnId?.toString() ?: ""
        val aid = album?.qpId?.toString() ?: ""
        val r = album?.tvQid?.toString() ?: ""
        val params = PingBackParams()
            .add("t", "37")
            .add("a", action)
            .add("stat", stat)
            .add("c1", c1)
            .add("aid", aid)
            .add("r", r)
            .build()
        PingBack.getInstance().postQYPingbackToMirror(params)
        LogUtils.d(TAG, " sendRedeemActionPingBack: params= ", params)
        AppMethodBeat.o(59001)
    }
}
