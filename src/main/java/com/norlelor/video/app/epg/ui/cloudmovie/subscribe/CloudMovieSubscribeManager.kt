/*
 * Drives a cloud-movie reservation flow: it queries and changes reservation state, makes sure the
 * user is logged in first, and offers WeChat binding after a reservation. When a reservation is
 * requested while logged out, the request and its callback are kept in pendingData and
 * apiCallback. Login then runs either through the Huawei account API on that channel or through a
 * half-window login whose result comes back to the listeners wired in init. The kept request is
 * sent after a successful login and dropped by clearLoginRequest, detachListener, release, or an
 * item-state event showing that id as reserved. As an ISubscribeObserver it receives per-id state
 * and forwards it on the UI thread to the single state listener.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.subscribe

import android.text.TextUtils
import android.view.Gravity
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv3.ApiException
import com.norlelor.tvapi.tv3.IApiCallback
import com.norlelor.tvapi.tv3.result.SubscribeStateResult
import com.norlelor.video.app.epg.api.subscribe.SubscribeApi
import com.norlelor.video.app.epg.api.subscribe.SubscribeParam
import com.norlelor.video.app.epg.api.subscribe.SubscribeStateListener
import com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe.HalfWindowBindWeChatManager
import com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe.HalfWindowLoginManager
import com.norlelor.video.core.uicomponent.toast.IQToast
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialog
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialogBuilder
import com.norlelor.video.core.uicomponent.witget.dialog.OnDialogClickListener
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ISubscribeProvider
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeObserver
import com.norlelor.video.lib.share.modulemanager.ModuleConfig
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.TopBarStatusHolder
import com.gitvvideo.letv.R

class CloudMovieSubscribeManager : SubscribeApi, ISubscribeObserver {

    private val tag = LogRecordUtils.buildLogTag(this, "CloudMovieSubscribeManager")

    // 预约时的登录
    private val subscribeHelper: HalfWindowLoginManager = HalfWindowLoginManager()

    // 预约后的微信绑定
    private val wechatBindHelper: HalfWindowBindWeChatManager = HalfWindowBindWeChatManager()

    /**
     * Used for adding and removing this object as an observer; the state request in
     * cancelSubscribe fetches the provider again through GetInterfaceTools.
     */
    private val subscribeProvider: ISubscribeProvider = GetInterfaceTools.getISubscribeProvider()

    /**
     * Holds one listener; a later addStateListener replaces the earlier one.
     */
    private var listener: SubscribeStateListener? = null
    /**
     * Set at the start of querySubscribeState and cleared once the request is sent or abandoned;
     * onItemState compares its subscribeId with incoming ids.
     */
    private var pendingData: SubscribeParam? = null
    private var loginVisible = false
    private var wechatVisible = false
    /**
     * The caller's callback kept while login is pending, and handed to startSubscribeRequest once
     * login succeeds.
     */
    private var apiCallback: IApiCallback<SubscribeStateResult>? = null

    // 适配华为预约是否需要等待登录结果
    private var waitingLogin = false

    init {
        AppMethodBeat.i(58098)
        registerCallbacks()
        AppMethodBeat.o(58098)
    }

    override fun addStateListener(listener: SubscribeStateListener) {
        AppMethodBeat.i(58040)
        this.listener = listener
        AppMethodBeat.o(58040)
    }

    /**
     * Registers this object for the id and asks for that single id's current state; the request
     * callback only logs, and state reaches the listener through onItemState.
     */
    override fun cancelSubscribe(qpid: String?) {
        AppMethodBeat.i(58046)
        if (qpid.isNullOrEmpty()) {
            AppMethodBeat.o(58046)
            return
        }
        subscribeProvider.addObserver(this, qpid)
        GetInterfaceTools.getISubscribeProvider().getSubscribeState(object : IApiCallback<SubscribeStateResult> {
            fun handleSuccess(result: SubscribeStateResult?) {
                AppMethodBeat.i(75067)
                LogUtils.d(tag, "onSuccess: apiResult=", result?.msg)
                AppMethodBeat.o(75067)
            }

            override fun onException(e: ApiException) {
                AppMethodBeat.i(75072)
                LogUtils.e(tag, "onException: ", e)
                AppMethodBeat.o(75072)
            }

            override fun onSuccess(o: SubscribeStateResult?) {
                AppMethodBeat.i(75070)
                handleSuccess(o)
                AppMethodBeat.o(75070)
            }
        }, listOf(qpid))
        AppMethodBeat.o(58046)
    }

    override fun querySubscribeState(param: SubscribeParam, callback: IApiCallback<SubscribeStateResult>) {
        AppMethodBeat.i(58051)
        // Stored before the login check so the Huawei login callbacks, which read this field
        // later, have the request to send.
        pendingData = param
        val iGalaAccountManager = GetInterfaceTools.getIGalaAccountManager()
        val appContext = AppRuntimeEnv.get().applicationContext
        val isLogin = iGalaAccountManager.isLogin(appContext)
        // 华为渠道处理
        if (ModuleConfig.isHuawei()) {
            if (isLogin) {
                startSubscribeRequest(param, callback)
                // Logged in, the request goes out at once, so nothing is kept for a login result.
                pendingData = null
                apiCallback = null
            } else {
                IQToast.showText("登录中", 3000)
                apiCallback = callback
                // pendingData was assigned at the top of this method, so this block runs and
                // waitingLogin stays true until the Huawei login reports back.
                pendingData?.let {
                    waitingLogin = true
                    ModuleManagerApiFactory.getHuaweiApi().accountLogin(it.activity, object : IHuaweiLoginCallback {
                        override fun onSuccess(result: String) {
                            AppMethodBeat.i(25574)
                            waitingLogin = false
                            LogUtils.d(tag, "onLoginResult: loginSuccess")
                            // 登录成功后进行预约调用
                            pendingData?.let {
                                // Sends the kept request with the stored callback; if
                                // detachListener or release cleared them meanwhile, nothing is
                                // sent.
                                startSubscribeRequest(it, apiCallback)
                            }
                            // 清除请求缓存
                            clearLoginRequest("onLoginSuccess")
                            AppMethodBeat.o(25574)
                        }

                        override fun onFailure(message: String) {
                            AppMethodBeat.i(25582)
                            waitingLogin = false
                            LogUtils.d(tag, "onLoginResult: loginFail")
                            // A failed login drops the kept request, so the caller's callback is
                            // never invoked for it.
                            clearLoginRequest("onLoginFailure")
                            AppMethodBeat.o(25582)
                        }
                    })
                }
            }
            AppMethodBeat.o(58051)
            return
        }

        // 非华为渠道处理
        if (isLogin) {
            startSubscribeRequest(param, callback)
            pendingData = null
            apiCallback = null
        } else {
            apiCallback = callback
            // The login result comes back through the receive listener set in registerCallbacks,
            // which sends or drops the kept request.
            subscribeHelper.startLogin(param.activity, param.subscribeTitle.orEmpty(), param.source.orEmpty())
        }
        AppMethodBeat.o(58051)
    }

    /**
     * Shows a confirmation dialog; only the confirm button changes anything, cancelling through
     * TopBarStatusHolder with the caller's callback.
     */
    override fun subscribe(param: SubscribeParam, callback: IApiCallback<SubscribeStateResult>) {
        AppMethodBeat.i(58055)
        IQDialogBuilder(param.activity)
            .setGravity(Gravity.CENTER)
            .setMessage(ResourceUtil.getStr(R.string.dialog_cancel_order))
            .addButton(ResourceUtil.getStr(R.string.dialog_cancel_order_cancel),
                DialogCancelListener, true)
            .addButton(ResourceUtil.getStr(R.string.dialog_cancel_order_confirm),
                DialogConfirmListener(param, callback)).show()
        AppMethodBeat.o(58055)
    }

    override fun detachListener() {
        AppMethodBeat.i(58060)
        // While a Huawei login is pending, the kept request is left alone so the login callback
        // can still send it.
        if (waitingLogin) {
            AppMethodBeat.o(58060)
            return
        }
        pendingData = null
        apiCallback = null
        // Hides both half windows as well as dropping the kept request.
        subscribeHelper.hideLogin()
        wechatBindHelper.hideBindWeChat()
        AppMethodBeat.o(58060)
    }

    override fun clearListeners() {
        AppMethodBeat.i(58065)
        LogUtils.i(tag, "removeSubscribeObserver")
        // This is the only place shown that removes this object from the subscribe provider;
        // release leaves that registration alone.
        subscribeProvider.removeObserver(this)
        AppMethodBeat.o(58065)
    }

    override fun release() {
        AppMethodBeat.i(58070)
        LogUtils.d(tag, "clear")
        pendingData = null
        apiCallback = null
        subscribeHelper.release()
        wechatBindHelper.release()
        AppMethodBeat.o(58070)
    }

    override fun onItemState(qpid: String?, subscribeState: Int, subCount: Long) {
        AppMethodBeat.i(58076)
        LogUtils.i(tag, "onItemState: qpid=", qpid, ", state=", subscribeState, ", subscribeCnt=", subCount)
        // Events with no id are dropped before any listener call.
        if (qpid.isNullOrEmpty()) {
            AppMethodBeat.o(58076)
            return
        }
        RunUtil.runOnUiThread(object : Runnable {
            override fun run() {
                AppMethodBeat.i(75043)
                // 1 表示已预约
                listener?.onSubscribeStateChanged(qpid, subscribeState == 1, subCount)

                // Clears the kept request only when this event marks that same id reserved: with
                // subscribeId "A", ("A", 1) clears it, while ("A", 0) or ("B", 1) keeps it.
                pendingData?.takeIf {
                    subscribeState == 1 && TextUtils.equals(it.subscribeId, qpid)
                }?.let {
                    clearLoginRequest("onItemStateChanged")
                }
                AppMethodBeat.o(75043)
            }
        })
        AppMethodBeat.o(58076)
    }

    private fun registerCallbacks() {
        AppMethodBeat.i(58079)
        subscribeHelper.setResultListener { visible ->
            LogUtils.d(tag, "onLoginVisibilityChange: visibility=", visible)
            loginVisible = visible
        }
        // Sends the kept request only on success, but clears it on every result, so a failed login
        // also drops it.
        subscribeHelper.setReceiveListener { isLoginSuccess ->
            LogUtils.d(tag, "onLoginResult: isLoginSuccess=", isLoginSuccess)
            if (isLoginSuccess) {
                // 登录成功后发起预约
                pendingData?.let { startSubscribeRequest(it, apiCallback) }
            }
            clearLoginRequest("onLoginSuccess")
        }
        wechatBindHelper.setResultListener { visible ->
            LogUtils.d(tag, "onBindWeChatVisibilityChange: visibility=", visible)
            wechatVisible = visible
        }
        // The bind result is only logged; the reservation already went out before binding started.
        wechatBindHelper.setReceiveListener { isBindSuccess ->
            LogUtils.d(tag, "onBindWeChatResult: isBindSuccess=", isBindSuccess)
        }
        AppMethodBeat.o(58079)
    }

    private fun clearLoginRequest(from: String) {
        AppMethodBeat.i(58083)
        LogUtils.d(tag, "clearOnLoginRequestParam:from =", from)
        pendingData = null
        apiCallback = null
        AppMethodBeat.o(58083)
    }

    private fun startSubscribeRequest(param: SubscribeParam, callback: IApiCallback<SubscribeStateResult>?) {
        AppMethodBeat.i(58087)
        LogUtils.d(tag, "startSubscribeRequest: qpid=", param.subscribeId)
        // The callback may be null when login finished after the stored callback was cleared; it
        // is handed on as is.
        TopBarStatusHolder.subscribe(param.activity, param.subscribeId, callback)
        // Binding is offered only when the check reports no WeChat binding, and it runs after the
        // reservation request has been started.
        wechatBindHelper.checkBindStatus { isBindWeChat ->
            if (!isBindWeChat) {
                bindWeChat(param)
            }
        }
        AppMethodBeat.o(58087)
    }

    private fun bindWeChat(param: SubscribeParam) {
        AppMethodBeat.i(58089)
        LogUtils.i(tag, "bindWeChat")
        // Missing id, channel, title or source values are sent as empty strings.
        wechatBindHelper.startBindWechat(param.activity, param.subscribeId.orEmpty(), param.channel.orEmpty(), param.subscribeTitle.orEmpty(), param.source.orEmpty())
        AppMethodBeat.o(58089)
    }

    private object DialogCancelListener : OnDialogClickListener {
        /**
         * No action on click; choosing this button leaves reservation state unchanged.
         */
        override fun onClick(dialog: IQDialog?, which: Int) {
        }
    }

    private class DialogConfirmListener(private val data: SubscribeParam, private val callback: IApiCallback<SubscribeStateResult>) : OnDialogClickListener {
        override fun onClick(dialog: IQDialog?, which: Int) {
            AppMethodBeat.i(71011)
            // Uses the param and callback captured when the dialog was built, not the manager's
            // kept request fields.
            TopBarStatusHolder.cancelSubscribe(data.activity, data.subscribeId, callback)
            AppMethodBeat.o(71011)
        }
    }
}
