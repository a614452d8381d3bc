package com.norlelor.video.app.epg.ui.membercenter.card.helper

import com.norlelor.uikit.item.Item
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.pingback2.PingbackUtils2
import com.norlelor.video.lib.share.uikit2.actionpolicy.BasePingbackActionPolicy
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener

/**
 * The member-centre card's promotion: its show pingback, sent when the focus is on the card's first
 * item (the card's block at the item's position, on the tab page's rpage).
 */
object PromotionViewHelper {
    @JvmStatic
    fun sendShowPingBack(
        data: BasePingbackActionPolicy.PingbackData,
        item: Item,
        position: Int,
        page: Page,
        policy: BasePingbackActionPolicy
    ) {
        val card = item.parent ?: return
        val params = PingBackParams()
            .add("t", "21")
            .add("rpage", HomePingBackSender.getInstance().pingbackKey)
            .add("block", PingbackUtils2.getCardShowBlockValue(card.model))
            .add("position", position.toString())
            .add("index", data.indexInLine.toString())
            .build()
        PingBack.getInstance().postQYPingbackToMirror(params)
    }

    /**
     * The buy button was clicked with the promotion shown: its click pingback carries the
     * promotion's codes (the same ones the card's show pingback reports at position -1).
     */
    @JvmStatic
    fun refreshPromotion(
        callback: BlocksViewListener?,
        interPosiCode: String,
        strategyCode: String,
        coverCode: String
    ) {
        val params = PingBackParams()
            .add("t", "20")
            .add("rpage", HomePingBackSender.getInstance().pingbackKey)
            .add("block", "VIP_member")
            .add("rseat", "buy_VIP")
            .add("inter_posi_code", interPosiCode)
            .add("strategy_code", strategyCode)
            .add("cover_code", coverCode)
            .build()
        PingBack.getInstance().postQYPingbackToMirror(params)
    }
}
