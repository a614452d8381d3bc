/*
 * Sends exposure pingbacks for the items of one feed row. sendFeedRowShowPingBack walks lineItems
 * in order; for each non-null item it sends a card-level show when the item's parent card differs
 * from the previous one, then an item-level show. Both go through sendCardShowPingBack, which
 * builds the parameters with PingbackDataHelper and posts them. For card-level sends it can also
 * post interaction-market and inactive-user pingbacks. The caller's single PingbackData is changed
 * in place (position, fromPageId) before each send.
 */
package com.norlelor.video.app.epg.home.controller

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.epg.home.component.item.feed.FeedRowItem
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender
import com.norlelor.video.app.epg.home.data.pingback.PingbackDataHelper
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.pingback.PingbackUtils
import com.norlelor.video.lib.share.pingback2.InactiveUserPingbackHelper
import com.norlelor.video.lib.share.pingback2.InteractMarketPingbackHelper
import com.norlelor.video.lib.share.pingback2.InteractMarketPingbackHelper.PingbackNameUtils
import com.norlelor.video.lib.share.pingback2.PingbackUtils2
import com.norlelor.video.lib.share.uikit2.actionpolicy.BasePingbackActionPolicy

object FeedRowPingBackUtils {
    /**
     * 沉淀下feed流控件的数据埋点发送
     */
    @JvmStatic
    fun sendFeedRowShowPingBack(
        pingBackData: BasePingbackActionPolicy.PingbackData?,
        feedRowItem: FeedRowItem,
        lineItems: List<Item?>,
        parentPosition: Int,
        page: Page?,
        actionPolicy: CommonPingbackActionPolicy
    ) {
        AppMethodBeat.i(411)
        // Any one of the three missing inputs stops the call before any pingback is sent;
        // focusItem is only checked here and not used further.
        if (pingBackData == null) {
            LogUtils.e("FeedRowItemPingBackUtils", "sendFeedFowItemShowPingBack: pingBackData is null")
            AppMethodBeat.o(411)
            return
        }
        if (feedRowItem.focusItem == null) {
            LogUtils.e(
                "FeedRowItemPingBackUtils",
                "sendFeedFowItemShowPingBack: feedRowItem.focusItem is null"
            )
            AppMethodBeat.o(411)
            return
        }
        if (page == null) {
            LogUtils.e("FeedRowItemPingBackUtils", "sendFeedFowItemShowPingBack: mPage is null")
            AppMethodBeat.o(411)
            return
        }

        // lastCard starts null, e.g. items A1, A2, B1 with parents A, A, B send card A, A1, A2,
        // card B, B1. An item whose parent is null right after another such item sends no card
        // show.
        var lastCard: Card? = null
        val count = lineItems.size
        for (i in 0 until count) {
            // position is the index within lineItems, and null entries are counted too. The one
            // shared data object is overwritten for each item.
            pingBackData.position = i
            val item = lineItems[i]
            if (item != null) {
                // 卡片发生变化时先发送该卡片的cardshow
                if (item.parent != lastCard) {
                    sendCardShowPingBack(pingBackData,
                        parentPosition,
                        false,
                        page, item, actionPolicy)
                    lastCard = item.parent
                }

                // 再发送内容的pingback
                sendCardShowPingBack(pingBackData,
                    parentPosition,
                    true,
                    page, item, actionPolicy)
            }
        }

        AppMethodBeat.o(411)
    }

    /**
     * 沉淀下发送feedRow的cardShow上报
     */
    private fun sendCardShowPingBack(
        pingbackInfo: BasePingbackActionPolicy.PingbackData,
        parentPosition: Int,
        isListContentEmpty: Boolean,
        page: Page,
        item: Item,
        actionPolicy: CommonPingbackActionPolicy
    ) {
        AppMethodBeat.i(416)
        // fromPageId is written before the parent check, so the shared data is changed even when
        // this call sends nothing.
        val pingBackData = HomePingBackSender.getInstance()
        pingbackInfo.fromPageId = (pingBackData.getFromPageId())
        if (item.parent == null) {
            AppMethodBeat.o(416)
            return
        }

        val parent = item.parent
        val model = parent.model
        val cardShowBlockValue = PingbackUtils2.getCardShowBlockValue(model)

        // && binds tighter than ||, so the send is skipped when the model is null, or when the
        // block value is empty and the card is of the loading type; an empty block value on any
        // other card type still proceeds.
        if (model == null || StringUtils.isEmpty(
                cardShowBlockValue
            ) && model.type == UIKitConstants.Type.CARD_TYPE_LOADING.value()
        ) {
            // 卡片的数据没有请求到或者 加载失败，暂时不做处理。
            AppMethodBeat.o(416)
            return
        }

        // sendFeedRowShowPingBack passes true for the item-level send and false for the card-level
        // send.
        if (isListContentEmpty && item.type == UIKitConstants.Type.ITEM_TYPE_CLOUD_LIST_ITEM) {
            // 云列表的内容项不上报
            AppMethodBeat.o(416)
            return
        }

        val pingBackParams: MutableMap<String?, String?>? =
            PingbackDataHelper.buildCardShowParamsV2(
                actionPolicy,
                page,
                parent,
                item,
                model,
                pingbackInfo,
                null,
                isListContentEmpty,
                parentPosition,
                null
            )

        // Null or empty params skip only the mirror post; the market and inactive-user steps below
        // still run.
        if (pingBackParams != null && !pingBackParams.isEmpty()) {
            LogUtils.d(
                "FeedRowItemPingBackUtils",
                "sendCardShowPingBack itemPosition: ",
                parentPosition,
                ", isContentShow: ",
                isListContentEmpty,
                ", item: ",
                item.model
            )
            LogUtils.d(
                "FeedRowItemPingBackUtils",
                "sendCardShowPingBackV2 params: ",
                pingBackParams
            )
            PingBack.getInstance().postQYPingbackToMirror(pingBackParams)
        }
        val pingBackActivity = PingbackUtils.getPingbackPage(page.context)
        // Market pingbacks go out only for card-level sends on cards that are not interact cards.
        if (!isListContentEmpty && !PingbackNameUtils.isInteractCard(parent)) {
            InteractMarketPingbackHelper.postInteractMarketPingbacks(
                model,
                PingbackNameUtils.getPingbackPageName(pingBackActivity),
                false
            )
        }

        // 上报非活跃用户相关的埋点
        if (InactiveUserPingbackHelper.hasAdType3(model) && !isListContentEmpty) {
            InactiveUserPingbackHelper.postInactiveUserPingbacks(model, pingBackActivity)
        }
        AppMethodBeat.o(416)
    }

}
