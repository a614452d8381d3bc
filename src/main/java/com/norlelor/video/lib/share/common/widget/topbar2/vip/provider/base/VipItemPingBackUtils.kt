/*
 * Builds pingback parameter maps for the top bar VIP item and posts each one through
 * PingBack.postQYPingbackToMirror. Three events are sent: card shown, button clicked and countdown
 * checked. Every call starts from a fresh map, so no state is shared between calls. The caller's
 * VipPingBackProvider supplies the position, strategy and cover codes. An optional equity field
 * comes from the VipCountdownShowPolicy A/B result.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base

import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown.VipCountdownShowPolicy
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage
import com.norlelor.video.lib.share.modulemanager.ModuleConfig

object VipItemPingBackUtils {
/**
 * The caller supplies rpage and block. The ce value comes from the HomePingBackSender singleton,
 * not from a top bar provider.
 */
internal fun sendCardOpenPingBack(
    rPage: String,
    block: String,
    pingBackProvider: VipPingBackProvider,
    addEquity: Boolean
) {

    val pingBackMap = mutableMapOf<String, String>()
    pingBackMap["t"] = "21"
    pingBackMap["rpage"] = rPage
    pingBackMap["block"] = block
    pingBackMap["bstp"] = "56"

    val ce = HomePingBackSender.getInstance().ce
    // A null ce is stored as an empty string because the map holds only non-null values.
    pingBackMap["ce"] = ce ?: ""
    pingBackMap["inter_posi_code"] = pingBackProvider.getInterPosiCode()
    pingBackMap["strategy_code"] = pingBackProvider.getStrategyCode()
    pingBackMap["cover_code"] = pingBackProvider.getCoverCode()

    addEquityParam(addEquity, pingBackMap)

    LogUtils.d(
        "VipItemPingBackUtils",
        "TopBar/PingBack, ", "sendCardOpenPingBack, ", pingBackMap
    )
    PingBack.getInstance().postQYPingbackToMirror(pingBackMap)
}

/**
 * Shared by the card and click senders. When addEquity is false, the map is left without an equity
 * key instead of getting an empty value.
 */
private fun addEquityParam(addEquity: Boolean, pingBackMap: MutableMap<String, String>) {
    if (addEquity) {
        pingBackMap["equity"] = VipCountdownShowPolicy.getAbTestResult()
    }
}

internal fun sendBtnClickPingBack(
    topBarPingBackProvider: ITopBarPingBackProvider?,
    vipPingBackProvider: VipPingBackProvider,
    addEquity: Boolean
) {
    // A null provider is only logged and the send still goes ahead, with rpage, ce and, for
    // non-sport items, block all left empty.
    if (topBarPingBackProvider == null) {
        LogUtils.e("VipItemPingBackUtils", "sendVipBtnClickPingBack: topBarPingBackProvider is null")
    }

    val pingBackMap = mutableMapOf<String, String>()
    pingBackMap["t"] = "20"
    val rpage = topBarPingBackProvider?.getRpage() ?: ""
    pingBackMap["rpage"] = rpage

    // For example, a sport VIP item gives "sport_vip" on any page. Otherwise HomePage gives "top",
    // AlbumDetail gives "top_vip", and any other page gives "".
    val block = getOnClickVipBlock(vipPingBackProvider.isSportVip(), topBarPingBackProvider)
    pingBackMap["block"] = block
    pingBackMap["rseat"] = getRseatCode(vipPingBackProvider.isSportVip())
    pingBackMap["bstp"] = "56"

    val ce = topBarPingBackProvider?.getCE() ?: ""
    pingBackMap["ce"] = ce
    pingBackMap["inter_posi_code"] = vipPingBackProvider.getInterPosiCode()
    pingBackMap["strategy_code"] = vipPingBackProvider.getStrategyCode()
    // On Huawei builds the provider's cover code is never read and an empty value is sent instead.
    if (ModuleConfig.isHuawei()) {
        pingBackMap["cover_code"] = ""
    } else {
        pingBackMap["cover_code"] = vipPingBackProvider.getCoverCode()
    }

    addEquityParam(addEquity, pingBackMap)
    LogUtils.d(
        "VipItemPingBackUtils",
        "TopBar/PingBack, ", "sendBtnClickPingBack, ", pingBackMap
    )
    PingBack.getInstance().postQYPingbackToMirror(pingBackMap)
}

private fun getOnClickVipBlock(
    isSport: Boolean,
    topBarPingBackProvider: ITopBarPingBackProvider?
): String {
    // The sport check runs before the null check, so sport items get a block even without a
    // provider.
    if (isSport) {
        return "sport_vip"
    }
    if (topBarPingBackProvider == null) {
        LogUtils.e("VipItemPingBackUtils", "getOnClickVipBlock: topBarPingBackProvider is null")
        return ""
    }

    var block = ""
    when (topBarPingBackProvider.getPingbackPage()) {
        PingbackPage.HomePage
        , PingbackPage.RecordFavourite
        , PingbackPage.ChannelList
        , PingbackPage.SoloTab -> {
            block = "top"
        }

        PingbackPage.AlbumDetail -> {
            block = "top_vip"
        }

        else -> {
        }
    }

    return block
}

/**
 * Unlike the other two senders, this one has a fixed rpage and block, always includes equity, and
 * sends no ce or bstp.
 */
internal fun sendCheckCountdownPb(vipPingBackProvider: VipPingBackProvider) {
    val pingBackMap = mutableMapOf<String, String>()
    pingBackMap["t"] = "21"
    pingBackMap["rpage"] = "countdown"
    pingBackMap["block"] = "countdown"
    pingBackMap["inter_posi_code"] = vipPingBackProvider.getInterPosiCode()
    pingBackMap["strategy_code"] = vipPingBackProvider.getStrategyCode()
    pingBackMap["cover_code"] = vipPingBackProvider.getCoverCode()
    pingBackMap["equity"] = VipCountdownShowPolicy.getAbTestResult()

    LogUtils.d("VipItemPingBackUtils", "sendCheckCountdownPb: params=", pingBackMap)
    PingBack.getInstance().postQYPingbackToMirror(pingBackMap)
}

private fun getRseatCode(isSport: Boolean): String {
    // The rseat value follows the same sport split as the block but uses different strings:
    // "sportVIP" versus "top".
    return if (isSport) "sportVIP" else "top"
}
}
