/*
 * Puts the VIP entry into the top bar as a button plus a card that share one VipItemPresenter and
 * its resource provider. The base class obtains the button and card through the two factory
 * methods. Lifecycle calls go first to the presenter and then to the card when it is a
 * VipItemCard. The presenter is given this item in onStart as its view, and refresh then updates
 * the button and card and may send a countdown ping-back.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.content.Context
import android.view.View
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.app.epg.api.topbar2.vip.IVipItemControl
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarCard
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarItem
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.VipRefreshFrom
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipItemPingBackUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider

open class VipItemTopBar(
    context: Context,
    rootView: TopBarLayout2,
    position: Int
) : TopBarItem(context, rootView, position), IVipItemControl, VipCardHost.RefreshTarget {
    private val tag = "VipItemTopBar2"

    private val vipManager = VipItemPresenter()

    /**
     * Must stay below vipManager, since property initializers run top to bottom and this one reads
     * from the presenter.
     */
    private val vipDataProvider: VipItemResProvider = vipManager.resourceProvider

    override fun createButtonItem(
        context: Context,
        rootView: TopBarLayout2,
        position: Int
    ): BaseTopBarButtonItem {
        return VipItemButton(context, rootView, vipDataProvider)
    }

    override fun createCard(context: Context, rootView: TopBarLayout2, position: Int): TopBarCard {
        return VipItemCard(context, rootView, position, vipDataProvider, vipManager)
    }

    override fun initItem(isRefresh: Boolean, topBar2: ITopBar2) {
        // The incoming isRefresh flag is not forwarded; the base always receives false.
        super.initItem(false, topBar2)
    }

    override fun onChildFocusChange(view: View?, hasFocus: Boolean) {
        LogUtils.d(tag, "focusChange: view=", view?.javaClass?.simpleName, " ,hasFocus=", hasFocus)
    }

    override fun onChildClick(view: View?) {
        LogUtils.d(tag, "click: view=", view?.javaClass?.simpleName)
    }

    /**
     * The item's view is the button's view, not the card's.
     */
    override fun getItemView(): View = button.getItemView()

    public override fun onBind() {
        LogUtils.d(tag, "updateView")
    }

    public override fun onStart() {
        super.onStart()
        vipManager.setVipItemView(this)
        vipManager.onStart()
    }

    public override fun onResume() {
        super.onResume()
        vipManager.onResume()
        // Only a VipItemCard is zoomed out; a null card or another card type is left alone. The
        // explicit cast is needed because card is a property the compiler does not smart-cast.
        if (card is VipItemCard) {
            (card as VipItemCard).zoomOut()
        }
    }

    public override fun onStop() {
        super.onStop()
        vipManager.onStop()
        if (card is VipItemCard) {
            (card as VipItemCard).onStop()
        }
    }

    public override fun onDetach() {
        super.onDetach()
        vipManager.onDetach()
        if (card is VipItemCard) {
            (card as VipItemCard).onDestroy()
        }
    }

    override fun changeVipType(vipItemType: VipItemType) {
        LogUtils.d(tag, "changeVipType: vipItemType=", vipItemType)
        // The presenter changes type first, so getBlock reads the presenter's updated state when
        // the block is pushed to the button and the card.
        vipManager.changeVipType(vipItemType)
        button.setBlock(getBlock())
        card?.setBlock(getBlock())
    }

    override fun refresh(from: VipRefreshFrom) {
        LogUtils.d(tag, "refreshUI: from=", from)
        val vipItemButton = button
        // The button and the card are updated only when they are the VIP subclasses; any other
        // type is skipped.
        if (vipItemButton is VipItemButton) {
            vipItemButton.onVipRefresh(from)
        }
        val vipItemCard = card
        if (vipItemCard is VipItemCard) {
            vipItemCard.onVipRefresh(from)
        }

        // A countdown ping-back is sent only when marketing data changed and the provider reports
        // a countdown available for this context and top bar. Refreshes for any other reason send
        // none.
        if (from.isMarketingDataChanged && vipDataProvider.isCountdownAvailable(
                getHostContext(), mTopBar
            )
        ) {
            VipItemPingBackUtils.sendCheckCountdownPb(vipDataProvider)
        }
    }

    override fun getHostContext(): Context = context

    override fun getBlock(): String? {
        // The block is "sport_vip" while the presenter reports a sport VIP and "top" otherwise;
        // changeVipType pushes this value to the button and the card.
        return if (vipManager.isSportVip()) "sport_vip" else "top"
    }
}
