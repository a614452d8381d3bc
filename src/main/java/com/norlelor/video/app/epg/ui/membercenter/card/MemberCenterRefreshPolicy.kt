package com.norlelor.video.app.epg.ui.membercenter.card

import android.os.SystemClock
import com.norlelor.video.app.epg.ui.cloudmovie.common.LoginListenerHelper
import com.norlelor.video.app.epg.ui.solotab.SoloTabView
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder

/**
 * Decides when the member-center tab reloads its first page after the account changes.
 * setPresenter registers for login, logout and "sync_user_info" bus events. These handlers only
 * set userInfoChanged and record a reason. onShow removes the listeners again and calls
 * presenter.onStart. Either onHide (when the presenter can handle focus) or setFrom turns a
 * pending flag into a reload. The reload is throttled to one per second and calls
 * presenter.onDestroy. After a reload, once onPause has marked the page loaded, the next onResume
 * with a visible view calls presenter.onStop one time.
 */
class MemberCenterRefreshPolicy : SoloTabView, LoginCallbackRecorder.LoginCallbackRecorderListener {
    private val tag = "MemberCenterRefreshPolicy@${Integer.toHexString(hashCode())}"

    private var presenter: SoloTabView.SoloTabPresenter? = null

    // 登录回调监听
    private val loginRecorder: LoginListenerHelper = LoginListenerHelper()

    /**
     * Set by login, logout and sync events. Cleared only when a reload actually goes through.
     */
    private var userInfoChanged = false // 是否需要刷新
    private var reason: String = "" // 用于标记上次请求原因
    private var isSendCardShowPingBack: Boolean = false
    private var isFirstPageLoaded: Boolean = false // 首页数据是否已加载

    override fun setPresenter(presenter: SoloTabView.SoloTabPresenter) {
        this.presenter = presenter
        registerListeners()
    }

    override fun onShow() {
        super.onShow()
        // Listeners are dropped when the tab is shown, so account events that arrive after onShow
        // do not set the flag.
        unregisterListeners()
        presenter?.onStart()
    }

    private fun registerListeners() {
        LogUtils.d(tag, "registerListener")
        // 登录回调监听
        loginRecorder.register(this)
        // 订阅用户信息同步事件
        ExtendDataBus.getInstance().register("sync_user_info", userInfoUpdateListener)
    }

    private fun unregisterListeners() {
        LogUtils.d(tag, "unregisterListener")
        // 解绑已绑定的监听
        loginRecorder.unregister()
        // 取消订阅用户信息同步事件
        ExtendDataBus.getInstance().unRegister("sync_user_info", userInfoUpdateListener)
    }

    /**
     * 登录回调监听
     */
    override fun onLogin(uid: String?) {
        LogUtils.d(tag, "onLogin")
        refresh(true, "onLogin")
    }

    /**
     * 用户信息同步事件监听
     */
    private val userInfoUpdateListener = object : IDataBus.Observer<String> {
        override fun update(mEvent: String) {
            LogUtils.i(tag, "userInfoUpdateListener: ", mEvent)
            refresh(true, "SYNC_USER_INFO_EVENT")
        }
    }

    override fun onLogout(uid: String?) {
        LogUtils.d(tag, "onLogout")
        refresh(true, "onLogout")
    }

    /**
     * 标记是否需要刷新及原因
     * @param refresh 是否刷新
     * @param reason 刷新原因
     */
    private fun refresh(refresh: Boolean, reason: String) {
        this.userInfoChanged = refresh
        this.reason = reason
    }

    override fun onHide() {
        // onHide reloads only while the presenter reports it can handle focus. A null presenter
        // counts as not visible.
        if (isViewVisible() && userInfoChanged) loadFirstPageData("onResume")
    }

    override fun setFrom(from: String) {
        if (userInfoChanged) loadFirstPageData(from)
    }

    /**
     * 加载首页数据
     */
    private fun loadFirstPageData(from: String) {
        LogUtils.i(tag, "loadFirstPageData: from=", from)
        presenter?.let {
            // lastLoadTime starts at 0, so the first offset is the whole time since boot and the
            // reload passes. If a second call comes 600 ms later, its offset is 600, so it is
            // skipped and userInfoChanged stays true. A later onHide or setFrom can then retry.
            val offset = SystemClock.elapsedRealtime() - lastLoadTime
            if (offset > 1000) {
                lastLoadTime = SystemClock.elapsedRealtime()
                // The flag is cleared before presenter.onDestroy, so a reentrant onHide or setFrom
                // does not reload twice.
                refresh(false, "")
                isFirstPageLoaded = false
                // Arms the one-time onStop in onResume. isFirstPageLoaded is reset so that call
                // waits for the next onPause.
                isSendCardShowPingBack = true
                it.onDestroy()
            } else {
                LogUtils.i(tag, "loadFirstPageData: offset=", offset)
            }
        }
    }

    private var lastLoadTime = 0L // 用于两个调用触发间隔时间限制

    private fun isViewVisible(): Boolean {
        return presenter?.canHandleFocus() == true
    }

    override fun onPause() {
        LogUtils.i(tag, "onFirstPageDataLoaded")
        isFirstPageLoaded = true
    }

    override fun onResume() {
        LogUtils.d(tag, "onFirstLayout: isSendCardShowPingBack=", isSendCardShowPingBack, ", isFirstPageLoader=", isFirstPageLoaded)
        if (isSendCardShowPingBack && isFirstPageLoaded && isViewVisible()) {
            // The flag is cleared before the call, so presenter.onStop runs at most once per
            // reload.
            isSendCardShowPingBack = false
            presenter?.onStop()
        }
    }
}
