/*
 * Mirrors the normal provider for the sport item. While registered, it listens on ExtendDataBus
 * for SportNavigationModel events. It converts each non-null event through createSportDefaultData
 * and hands the result to dataListener. requestData keeps the base no-op, so data arrives only
 * from bus events. Register and unregister are guarded by isRegistered, so unmatched or repeated
 * calls do nothing.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.SportNavigationModel

class SportVipItemDataProvider : BaseVipItemDataProvider() {
    private val tag: String = "SportVipItemDataSource"

    override fun registerObserver() {
        super.registerObserver()
        if(!ExtendDataBus.getInstance().isRegistered(observer)) {
            ExtendDataBus.getInstance().register(observer)
        }
    }

    override fun unregisterObserver() {
        super.unregisterObserver()
        if(ExtendDataBus.getInstance().isRegistered(observer)) {
            ExtendDataBus.getInstance().unRegister(observer)
        }
    }

    /**
     * This field is initialised when the instance is constructed, so registerObserver can safely
     * use it even though it is declared below that method.
     */
    private val observer = SportVipMarketObserver()


    private fun updateSportTipInfo(tipModel: SportNavigationModel) {
        LogUtils.d(tag, "sport vip market tip info: ", tipModel)
        // The jump type is fixed at SPORT_DEFAULT; no type field of the model is consulted.
        val d = tipModel.createSportDefaultData()
        dataListener?.onDataChanged(d)
    }

    @SubscribeOnType(
        mergeEventsPost = true,
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    private inner class SportVipMarketObserver : IDataBus.Observer<Any> {
        override fun update(data: Any?) {
            // A non-null event of any other type throws ClassCastException at this cast.
            handleTipModel(data as SportNavigationModel?)
        }

        fun handleTipModel(data: SportNavigationModel?) {
            LogUtils.d(tag, "SportVipMarketTipInfoObserver update: ", data?.text)
            // Null events are skipped, so the listener is not told about them.
            if (data != null) {
                updateSportTipInfo(data)
            }
        }
    }
}
