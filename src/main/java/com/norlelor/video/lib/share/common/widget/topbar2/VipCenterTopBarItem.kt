/*
 * Runs a top bar item whose button and card receive a VipCenterCardActCollection. initItem
 * subscribes three data-bus observers and onDetach removes the same three, so the two calls must
 * come in pairs. The dynamic-result observer, the user-sync observer and onResume all rerun
 * checkItemVisibility. That check shows the item only while both dynamic switches are on and
 * isOldHelp is false. The collection observer stores the latest collection, and onBind pushes it
 * to the card and the button. putCardActParams turns a collection into three comma-joined map
 * entries.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.VipCenterCardActCollection
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

class VipCenterTopBarItem(context: Context?, rootView: TopBarLayout2?, position: Int) : TopBarItem(context, rootView, position) {
    /**
     * Adding hashCode keeps the log lines of separate instances apart.
     */
    private val tag: String = "VipCenterItemTopBar2@${hashCode()}"
    /**
     * Stays null until the collection observer delivers data, and onBind passes null on unchanged.
     */
    private var vipCardActCollection: VipCenterCardActCollection? = null
    override fun getBlock(): String {
        return "member"
    }

    private val dynamicResultObserver: DynamicResultObserver = DynamicResultObserver()
    private val syncUserInfoObserver: SyncUserInfoObserver = SyncUserInfoObserver()
    private val vipCenterInfoObserver: VipCenterInfoObserver = VipCenterInfoObserver()

    override fun initItem(visible: Boolean, topBarMgr: ITopBar2?) {
        super.initItem(visible, topBarMgr)
        // The two string observers are registered under event names, while the collection observer
        // is registered without one.
        ExtendDataBus.getInstance().register("dynamic_request_completed", dynamicResultObserver)
        ExtendDataBus.getInstance().register("sync_user_info", syncUserInfoObserver)
        ExtendDataBus.getInstance().register(vipCenterInfoObserver)
    }

    override fun createButtonItem(context: Context?, rootView: TopBarLayout2?, position: Int): BaseTopBarButtonItem {
        // Both conversions are strict: a null context throws, and so does a null root or one that
        // is not a ViewGroup.
        return VipCenterButton(context!!, rootView as ViewGroup)
    }

    override fun createCard(context: Context?, rootView: TopBarLayout2?, position: Int): TopBarCard {
        return VipCenterCard(context!!, rootView!!, position)
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.d(tag, "onDetach")
        // Removes exactly the observers and keys used in initItem. Skipping this can leave the
        // inner-class observers, and this item through them, reachable from the bus.
        ExtendDataBus.getInstance().unRegister("dynamic_request_completed", dynamicResultObserver)
        ExtendDataBus.getInstance().unRegister("sync_user_info", syncUserInfoObserver)
        ExtendDataBus.getInstance().unRegister(vipCenterInfoObserver)
    }

    override fun onResume() {
        super.onResume()
        // Visibility is read fresh on each resume from the switches and the account state at that
        // moment.
        checkItemVisibility()
    }

    override fun onChildClick(v: View?) {
        card?.onChildClick(v)
    }

    // Shows or hides the item according to the dynamic switches and the account state.
    private fun checkItemVisibility() {
        val isVipMemberOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isTopBarVipMemberOn
        val isMarketOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showMarketInfo()
        val isOldHelp = AccountInterfaceProvider.getAccountApiManager().isOldHelp
        LogUtils.i(tag, "checkItemVisibility, isVipMemberOn = $isVipMemberOn", " , isMarketOn = $isMarketOn", " , isItemShown = ${isItemShown()}", " , isOldHelp = $isOldHelp")
        // All three conditions must hold. For example, both switches on but isOldHelp true hides
        // the item. The isItemShown checks avoid calling showItem or hideItem when the item is
        // already in that state.
        if (isVipMemberOn && isMarketOn && !isOldHelp) {
            if (!isItemShown()) {
                showItem()
            }
        } else {
            if (isItemShown()) {
                hideItem()
            }
        }
    }

    override fun onBind() {
        (card as? VipCenterCard)?.run {
            setActCollection(vipCardActCollection)
            onCardDetach()
        }
        (button as? VipCenterButton)?.setVipCardActCollection(vipCardActCollection)
    }

    /**
     * Marked sticky and main-thread, like the collection observer. The user-sync observer below is
     * main-thread but not sticky.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private inner class DynamicResultObserver : IDataBus.Observer<String> {
        override fun update(data: String?) {
            LogUtils.d(tag, "DyResObserver update $data")
            checkItemVisibility()
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private inner class SyncUserInfoObserver : IDataBus.Observer<String> {
        override fun update(data: String?) {
            LogUtils.d(tag, "SyncUserInfoObserver update $data")
            checkItemVisibility()
        }
    }

    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private inner class VipCenterInfoObserver : IDataBus.Observer<VipCenterCardActCollection> {
        override fun update(data: VipCenterCardActCollection?) {
            LogUtils.i(tag, "VipCenterInfoObserver, $data")
            // The value is stored before onBind so that onBind reads the new collection.
            vipCardActCollection = data
            onBind()
        }
    }

    companion object VipCenterParams {
        // Joins both codes with a comma; empty when either one is missing.
        private fun joinCodes(code1: String?, code2: String?): String {
            return if (code1.isNullOrEmpty() || code2.isNullOrEmpty()) {
                ""
            } else "$code1,$code2"
        }

        /**
         * For example, codes "A" and "B" give "A,B". A null collection or a missing second
         * activity gives "" for all three keys. Every key is always written, replacing any earlier
         * value in the map.
         */
        fun putCardActParams(params: MutableMap<String, String>, vipCardActCollection: VipCenterCardActCollection?) {
            params["inter_posi_code"] = joinCodes(vipCardActCollection?.actInfo1?.interfaceCode, vipCardActCollection?.actInfo2?.interfaceCode)
            params["strategy_code"] = joinCodes(vipCardActCollection?.actInfo1?.strategyCode, vipCardActCollection?.actInfo2?.strategyCode)
            params["cover_code"] = joinCodes(vipCardActCollection?.actInfo1?.code, vipCardActCollection?.actInfo2?.code)
        }
    }
}
