/*
 * Adapts a card model into a single custom item and reports show-pingback fields for it. setModel
 * copies this card, its items and its model into a shared MemberCenterCardUikitData, then creates
 * one MemberCenterFirstItem over that holder, or reuses the existing one. The item is attached to
 * the card's service manager and to the card as its parent, and it becomes the card's only item on
 * a single line. Pingback methods delegate to PingbackProviderHelper, except
 * customShowPingbackFields, which builds its fields here.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.video.app.epg.home.data.pingback.provider.ShowBlockProvider
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback2.PingbackProvider
import com.norlelor.video.lib.share.pingback2.PingbackProviderHelper

class MemberCenterCard : Card(), ShowBlockProvider, PingbackProvider {
    /**
     * Hex form of the identity hash, handed to the data holder and the item so their log tags
     * carry the same suffix as this card.
     */
    private val viewHashCode = Integer.toHexString(this.hashCode())
    private val logTag = "MemberCenterCard@$viewHashCode"

    override fun getType(): UIKitConstants.Type {
        return UIKitConstants.Type.CARD_TYPE_MEMBER_CENTER_FIRST_CARD
    }

    private val dataManager = MemberCenterCardUikitData(viewHashCode)
    private var cardItem: MemberCenterFirstItem? = null

    override fun setModel(cardInfoModel: CardInfoModel) {
        super.setModel(cardInfoModel)
        LogUtils.d(logTag, "setModel")
        // With no items, the body is cleared and the method returns early, so the data holder
        // keeps its previous values and no item is created.
        if(ListUtils.isEmpty(items)){
            LogUtils.e(logTag, "invalid cardInfoModel")
            body.clear()
            return
        }
        // The holder is filled before the item exists because the item is constructed with this
        // holder.
        dataManager.card = this
        dataManager.itemList = items
        dataManager.cardInfoModel = model
        // Only the first setModel creates the item; later calls rebind the same instance.
        if (cardItem == null) {
            cardItem = MemberCenterFirstItem(dataManager, viewHashCode)
        }
        cardItem?.apply {
            initServiceManager(this@MemberCenterCard.serviceManager)
            assignParent(this@MemberCenterCard)
            bindLine()
            this@MemberCenterCard.setItem(this)
        }
        // Everything sits on one line, matching getAllLine.
        setAllLine(1)
        val blocklayout = body.blockLayout
        // Only vertical padding comes from the body style (pd_t and pd_b); horizontal padding is
        // forced to 0.
        blocklayout?.setPadding(0, mCardInfoModel.body.style.pd_t, 0, mCardInfoModel.body.style.pd_b)
    }

    override fun getItemsByLine(line: Int): MutableList<Item> {
        return super.getItemsByLine(line)
    }

    override fun getItemCount(): Int {
        // Any non-empty item list collapses to one item, because the single item represents the
        // whole list; for example, three items give a count of 1.
        return if (dataManager.itemList.isEmpty()) 0 else 1
    }

    override fun getAllLine(): Int {
        return 1
    }

    override fun getHeaderItemCount(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(logTag, "onDestroy")
    }

    override fun getPingbackFields(): MutableMap<String, String> {
        return PingbackProviderHelper.getPingbackFields(this)
    }

    override fun getPingbackExtraFields(): MutableMap<String, String> {
        return PingbackProviderHelper.getPingbackExtraFields(this)
    }

    override fun customShowPingbackFields(
        itemViewPosition: Int,
        isContent: Boolean
    ): HashMap<String, String> {
        LogUtils.d(logTag, "customShowPingbackFields: itemViewPosition=", itemViewPosition,
            ", isContent=", isContent
        )
        // Non-content positions report an empty map.
        if (!isContent) {
            return HashMap(0)
        }
        val fields = HashMap<String, String>(4)
        // Position -1 is reported as the VIP purchase block, with the three promotion codes read
        // from the item. Any other position, such as 0 or 2, only gets block=activity.
        if (itemViewPosition == -1) {
            fields["rseat"] = "buy_VIP"
            fields["block"] = "VIP_member"
            cardItem?.apply {
                fields["inter_posi_code"] = this.getLeftInterPosiCode2()
                fields["strategy_code"] = this.getLeftStrategyCode2()
                fields["cover_code"] = this.getLeftCoverCode2()
            }
        } else {
            fields["block"] = "activity"
        }
        return fields
    }

    override fun buildPingbackFields(
        eventId: Boolean,
        appendExt: Boolean,
        extraFields: MutableMap<String, String>?
    ): MutableMap<String, String> {
        return PingbackProviderHelper.buildPingbackFields(this, eventId, appendExt, extraFields)
    }

    /**
     * Same block name as the non -1 branch of customShowPingbackFields.
     */
    override fun getShowBlock(): String {
        return "activity"
    }

    override fun getPingbackFieldsAt(position: Int): HashMap<String, String> {
        return PingbackProviderHelper.getPingbackFieldsAt(this, position)
    }
}
