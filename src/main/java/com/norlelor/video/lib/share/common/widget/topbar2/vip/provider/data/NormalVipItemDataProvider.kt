/*
 * Feeds the normal VIP item from ExtendDataBus events. registerObserver subscribes one inner
 * observer, which casts each event to ActionBarVipTipModel. Non-null models are turned into
 * TYPE_NORMAL VipItemData by getVipItemData and pushed to dataListener. requestData only enqueues
 * a home data job; the listener is fed solely by bus events. setDataListener must come before
 * events arrive, or dataListener is null and the data is dropped.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.app.epg.home.data.apierror.HomeDataTaskFactory
import com.norlelor.video.job.JobManager
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel

class NormalVipItemDataProvider : BaseVipItemDataProvider() {

    companion object {
        private const val TAG = "NormalVipItemDataSource"
    }

    override fun registerObserver() {
        super.registerObserver()
        registerVipMarketObserver()
    }

    override fun unregisterObserver() {
        super.unregisterObserver()
        unregisterVipMarketObserver()
    }

    override fun requestData() {
        JobManager.getInstance()
            .enqueue(HomeDataTaskFactory.vipFloatingLayerDataRequest())
    }

    /**
     * One observer instance is kept so that the isRegistered checks, register and unRegister all
     * work on the same object.
     */
    private val observer = NormalVipMarketObserver()

    private fun registerVipMarketObserver() {
        // The check makes repeated registerObserver calls harmless instead of registering the
        // observer twice.
        if (!ExtendDataBus.getInstance().isRegistered(observer)) {
            LogUtils.d(TAG, "registerVipMarketObserver")
            ExtendDataBus.getInstance().register(observer)
        }
    }

    private fun unregisterVipMarketObserver() {
        if (ExtendDataBus.getInstance().isRegistered(observer)) {
            LogUtils.d(TAG, "unregisterVipMarketObserver")
            ExtendDataBus.getInstance().unRegister(observer)
        }
    }

    private fun updateVipMarketTipInfo(tipModel: ActionBarVipTipModel) {
        LogUtils.d(TAG, "updateVipMarketTipInfo: ", tipModel)
        val d = tipModel.getVipItemData(VipItemType.TYPE_NORMAL)
        dataListener?.onDataChanged(d)
    }

    /**
     * The annotation asks the bus for sticky, merged, main-thread delivery; these options are
     * passed as they stand.
     */
    @SubscribeOnType(
        mergeEventsPost = true,
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    private inner class NormalVipMarketObserver : IDataBus.Observer<Any> {
        override fun update(data: Any?) {
            // Any non-null event that is not an ActionBarVipTipModel throws ClassCastException
            // here, so only that type may reach this observer.
            handleTipModel(data as ActionBarVipTipModel?)
        }

        fun handleTipModel(tipModel: ActionBarVipTipModel?) {
            LogUtils.d(TAG, "VipMarketTipInfoObserver update: ", tipModel?.text)
            // A null event is logged and ignored, so the listener keeps its previous data.
            tipModel?.also {
                updateVipMarketTipInfo(it)
            }
        }
    }
}
