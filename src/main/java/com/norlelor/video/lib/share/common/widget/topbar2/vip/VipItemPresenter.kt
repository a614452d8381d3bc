/*
 * Connects a VIP top-bar card (RefreshTarget) to a VipDataProvider that pushes VipItemData into
 * onDataChanged. Each data item goes to resourceHandler, and the view reads that state back
 * through the resourceProvider proxy. The companion's rotation counter and last shown data are
 * shared by every presenter instance. onStart registers the provider and bus observers, onResume
 * advances the counter and may request fresh data, onStop clears the resumed flag, and onDetach
 * unregisters everything and drops the view. Until setVipItemView is called, every view refresh is
 * skipped.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.app.Activity
import androidx.arch.core.executor.ArchTaskExecutor
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipCardHost.RefreshTarget
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipItemFactory
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.VipRefreshFrom
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.NormalVipItemDataProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.VipDataListener
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.VipDataProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipResourceHandler
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import java.lang.reflect.Proxy

class VipItemPresenter : VipDataListener {

    private val tag = "VipItemPresenter"

    /**
     * Set by onResume and cleared by onStop. onDataChanged reads it to choose whether the
     * restarted count begins at 1 or 0.
     */
    private var isOnResumed = false

    /**
     * Null before setVipItemView and after onDetach. Every use goes through ?., so refreshes are
     * silently dropped while it is null.
     */
    private var vipItemView: RefreshTarget? = null

    /**
     * Holds respTime of the last delivered data and stays 0 until the first delivery.
     */
    private var lastUpdateTimestamp = 0L

    private var vipType: VipItemType = VipItemType.TYPE_NORMAL

    // 普通VIP默认数据Provider
    private var dataProvider: VipDataProvider = NormalVipItemDataProvider()

    private val resourceHandler = VipResourceHandler()
    /**
     * Every method called on this proxy is routed to resourceHandler's invoke, so its answers
     * reflect whatever updateResource last received.
     */
    val resourceProvider = Proxy.newProxyInstance(VipItemResProvider::class.java.classLoader,
            arrayOf<Class<*>>(VipItemResProvider::class.java), resourceHandler) as VipItemResProvider

    companion object {
        // 数据刷新的最小间隔（3小时）
        private const val REFRESH_TIME_GAP = 10800000L
        // 全局当前样式轮播的次数
        private var globalCurCoverFre = 0
        // 全局当前显示的Data
        private var shownData: VipItemData? = null

        /**
         * Clears the shared state, so the next onDataChanged sees any data as changed and restarts
         * counting.
         */
        fun reset() {
            globalCurCoverFre = 0
            shownData = null
        }
    }

    init {
        // The listener is attached before onStart registers the provider, so no delivery is
        // missed.
        dataProvider.setDataListener(this)
    }

    fun setVipItemView(vipItemView: RefreshTarget) {
        this.vipItemView = vipItemView
    }

    fun onStart() {
        LogUtils.d(tag, "onStart")
        dataProvider.registerObserver()
        // The isRegistered checks keep repeated onStart calls from registering the same listeners
        // twice.
        if (!ExtendDataBus.getInstance().isRegistered(userInfoListener)) {
            ExtendDataBus.getInstance().register("sync_user_info", userInfoListener)
        }

        if (!ExtendDataBus.getInstance().isRegistered(vipInfoObserver)) {
            ExtendDataBus.getInstance().register("update_userinfo_share", vipInfoObserver)
            ExtendDataBus.getInstance().register("update_vip", vipInfoObserver)
        }

    }

    /**
     * Unregisters all three bus keys and the provider. A later onStart registers them again.
     */
    fun onDetach() {
        LogUtils.d(tag, "onDetach")
        dataProvider.unregisterObserver()
        ExtendDataBus.getInstance().unRegister("sync_user_info", userInfoListener)
        ExtendDataBus.getInstance().unRegister("update_userinfo_share", vipInfoObserver)
        ExtendDataBus.getInstance().unRegister("update_vip", vipInfoObserver)
        vipItemView = null
    }

    fun onStop() {
        LogUtils.d(tag, "onStop")
        isOnResumed = false
    }

    /**
     * 变更VIP类型
     */
    fun changeVipType(vipType: VipItemType) {
        // Returns early for the same type, so the provider is not rebuilt. Otherwise the old
        // provider is unregistered before being replaced, so it stops delivering. The new one gets
        // its listener before registerObserver.
        LogUtils.d(tag, "changeVipType: vipType=", vipType, ", curType=", this.vipType)
        if (this.vipType == vipType) {
            return
        }

        // 通知处理器进行VIP类型变更
        resourceHandler.onVipTypeChanged(vipType)
        // 更新VIP推广Provider
        dataProvider.unregisterObserver()
        dataProvider = TopBarVipItemFactory.createDataProvider(vipType)
        dataProvider.setDataListener(this)
        dataProvider.registerObserver()
        this.vipType = vipType
        vipItemView?.refresh(VipRefreshFrom.VIP_TYPE_CHANGED)
    }

    override fun onDataChanged(data: VipItemData) {
        // Resources and the view refresh on every delivery, but only data differing from shownData
        // restarts the count. For example, if the presenter is resumed, the count becomes 1
        // because the current display is the first showing. If it is not resumed, the count
        // becomes 0 and the next onResume makes it 1. While the host activity is finishing,
        // shownData is kept.
        val isDataChanged = data != shownData
        val isCtxFinishing = (vipItemView?.getHostContext() as? Activity)?.isFinishing ?: false
        LogUtils.i(tag, "onVipTipChange", " ,globalCurCoverFre = $globalCurCoverFre",
                " ,isOnResumedCalled = $isOnResumed", " ,isDataChanged = $isDataChanged",
                " ,isCtxFinishing = $isCtxFinishing", " ,data = $data")
        // 1.更新相关资源
        resourceHandler.updateResource(data)
        // 2.刷新背景底图等View资源
        vipItemView?.refresh(VipRefreshFrom.VIP_MARKETING_DATA_CHANGED)
        // 3.同步更新时间
        lastUpdateTimestamp = data.respTime

        if (isDataChanged && !isCtxFinishing) { // 如果变化了才会重新计数
            shownData = data
            globalCurCoverFre = if (isOnResumed) 1 else 0
            LogUtils.i(tag, "onVipTipChange, reset globalCurCoverFre to $globalCurCoverFre, curShown = $shownData")
        }
    }

    fun onResume() {
        // For example, with itemSort = 3 on a normal VIP, resumes raise the count to 1, 2 and 3.
        // The fourth resume (3 + 1) refreshes the action bar once. Later resumes (5, 6…) do not
        // trigger it again until onDataChanged or reset restarts the count.
        isOnResumed = true
        globalCurCoverFre++
        val frequency = resourceProvider.itemSort
        LogUtils.i(tag, "onResume, globalCurCoverFre = $globalCurCoverFre, ",
                "frequency = $frequency， ", "isNormalVip = ${isNormalVip()}， ",
                "curCover = ${resourceProvider.getCoverCode()}， ")
        checkUpdate()

        // 只针对普频VIP
        if (isNormalVip() && frequency > 0) {
            if (globalCurCoverFre == frequency + 1) { // 到达活动频次上限之后的第一次展示，刷新一次顶部栏资源
                ActionBarManager.getInstance().refresh(false)
            }
        }
    }

    fun onCardOpen() {
        LogUtils.d(tag, "onCardOpen")
        checkUpdate()
    }

    /**
     * 检查是否需要更新VIP推广数据
     */
    private fun checkUpdate() {
        val curTime = System.currentTimeMillis()
        val timeGap = curTime - lastUpdateTimestamp
        // Nothing is requested before the first data arrives (timestamp 0), or for non-normal
        // types. For example, a respTime exactly 10800000 ms before now is enough to trigger
        // requestData.
        val needUpdate = lastUpdateTimestamp > 0 && timeGap >= REFRESH_TIME_GAP && isNormalVip()
        LogUtils.i(tag, "checkUpdate, needUpdate = $needUpdate, lastUpdateTimestamp = $lastUpdateTimestamp, " +
                "isNormalVIP = ${isNormalVip()}, timeGap >= REFRESH_TIME_GAP = ${timeGap >= REFRESH_TIME_GAP}")
        if (needUpdate) {
            dataProvider.requestData()
        }
    }

    fun isNormalVip() = VipItemType.TYPE_NORMAL == vipType

    fun isSportVip() = VipItemType.TYPE_SPORT == vipType

    /**
     * On a login event, this switches back to the normal type unless the card shows the sport
     * type. changeVipType is posted to the main thread when the event arrives on another thread.
     * If the user is not logged in, nothing happens.
     */
    private val userInfoListener = object : IDataBus.Observer<String> {
        override fun update(data: String?) {
            onUserInfoUpdate(data)
        }

        fun onUserInfoUpdate(data: String?) {
            LogUtils.i(tag, "userInfoUpdateListener: ", data)
            if (vipItemView == null) {
                LogUtils.w(tag, "userInfoUpdateListener: vipItemView is empty ")
                return
            }

            if (GetInterfaceTools.getIGalaAccountManager().isLogin(vipItemView?.getHostContext())) {
                LogUtils.i(tag, "userInfoUpdateListener: isLogin, currentVipType = ", vipType)
                if (isSportVip()) { // 当前是体育的基础VIP时不处理
                    return
                }

                if (ArchTaskExecutor.getInstance().isMainThread) {
                    changeVipType(VipItemType.TYPE_NORMAL)
                } else {
                    ArchTaskExecutor.getInstance().postToMainThread(Runnable {
                        changeVipType(VipItemType.TYPE_NORMAL)
                    })
                }
            }
        }
    }

    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private inner class UpdateVipInfoObserver : IDataBus.Observer<String> {

        override fun update(data: String?) {
            onVipInfoUpdate(data)
        }

        fun onVipInfoUpdate(data: String?) {
            LogUtils.i(tag, "UpdateVipInfoObserver: update vip info", data)
            vipItemView?.refresh(VipRefreshFrom.VIP_USER_INFO_CHANGED)
        }
    }

    /**
     * One instance is registered under both update keys, so the same object can be unregistered
     * from each in onDetach.
     */
    private val vipInfoObserver = UpdateVipInfoObserver()
}
