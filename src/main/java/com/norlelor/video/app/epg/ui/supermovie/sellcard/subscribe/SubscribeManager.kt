/*
 * Runs the show-reminder subscription flow and reports subscription state back to the UI.
 * submitSubscribe sends the request at once when the account is logged in; otherwise it stores the
 * model in dataModel and opens the half-window login, whose result callback resumes the request.
 * After each subscribe call, the WeChat binding status is checked and the binding window opens if
 * the account is unbound. dataModel is the only state shared between starting login and receiving
 * its result, and reset clears it and closes both windows. State changes arrive through the
 * observer interface and reach the listener on the UI thread as (qpid, subscribed).
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv3.ApiException
import com.norlelor.tvapi.tv3.IApiCallback
import com.norlelor.tvapi.tv3.result.SubscribeStateResult
import com.norlelor.video.core.uicomponent.witget.dialog.DialogBuilder
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialog
import com.norlelor.video.core.uicomponent.witget.dialog.OnDialogClickListener
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeObserver
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.TopBarStatusHolder
import com.gitvvideo.letv.R

import java.util.LinkedHashMap

/**
 * 开播提醒管理器 - 负责管理订阅提交、登录、绑定微信及订阅状态检测的完整流程。
 */
class SubscribeManager : ISubscribeObserver {

    private val logTag = LogRecordUtils.buildLogTag(this, "SubscribeManager")

    companion object {
        // Does nothing when clicked, so the dialog's first button only closes the dialog.
        private object EmptyDialogListener : OnDialogClickListener {
            override fun onClick(dialog: IQDialog?, which: Int) {}
        }

        // Sends the same three properties (s3, aid, sqpid) that startSubscribeRequest sends, so a
        // cancel carries the same context as the subscribe.
        private class ConfirmOrderListener(private val model: SubscribeDataModel) : OnDialogClickListener {
            override fun onClick(dialog: IQDialog?, which: Int) {
                AppMethodBeat.i(62611)
                val data = mapOf("s3" to model.getNonNullS3(), "aid" to model.getNonNullAlbumId(), "sqpid" to model.getNonNullVideoId())
                TopBarStatusHolder.cancelSubscribe(model.activity, model.getNonNullQpid(), model.getNonNullChnId(), data)
                AppMethodBeat.o(62611)
            }
        }
    }

    private val loginHelper = HalfWindowLoginManager()
    private val weChatHelper = HalfWindowBindWeChatManager()
    /**
     * Receives the qpid and true only when the reported state equals 1.
     */
    private var listener: ((String, Boolean) -> Unit)? = null
    /**
     * Holds the pending request only while login is in progress; it is null otherwise, so a later
     * login result has nothing to resend.
     */
    private var dataModel: SubscribeDataModel? = null
    private val subscribeProvider = GetInterfaceTools.getISubscribeProvider()

    init {
        AppMethodBeat.i(76484)
        // Callbacks are registered in the constructor so they already exist when the first
        // submitSubscribe starts a login.
        registerLoginCallbacks()
        AppMethodBeat.o(76484)
    }

    fun setListener(listener: (String, Boolean) -> Unit) {
        AppMethodBeat.i(76450)
        this.listener = listener
        AppMethodBeat.o(76450)
    }

    /** 提交开播提醒。未登录时先触发登录流程，登录完成后自动继续订阅。 */
    fun submitSubscribe(data: SubscribeDataModel) {
        AppMethodBeat.i(76453)
        // Stored before the login check so the login result callback can find the model to
        // resubmit.
        dataModel = data
        if (data != null) {
            if (!GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().applicationContext)) {
                loginHelper.startLogin(data.activity, data.getNonNullS1(), data.getNonNullPageSource())
            } else {
                startSubscribeRequest(data)
                // Cleared after a direct request so a later, unrelated login result does not
                // subscribe a second time.
                dataModel = null
            }
        }
        AppMethodBeat.o(76453)
    }

    /** 显示取消订阅确认弹窗。 */
    fun showCancelDialog(model: SubscribeDataModel) {
        AppMethodBeat.i(76456)
        DialogBuilder(model.activity).setGravity(17)
            .setMessage(ResourceUtil.getStr(R.string.dialog_cancel_order))
            .addButton(ResourceUtil.getStr(R.string.dialog_cancel_order_cancel), EmptyDialogListener, true)
            .addButton(ResourceUtil.getStr(R.string.dialog_cancel_order_confirm), ConfirmOrderListener(model))
            .show()
        AppMethodBeat.o(76456)
    }

    /** 清理订阅数据并关闭登录和绑定微信流程。 */
    fun reset() {
        AppMethodBeat.i(76459)
        dataModel = null
        loginHelper.hideLogin()
        weChatHelper.hideBindWeChat()
        AppMethodBeat.o(76459)
    }

    private fun registerLoginCallbacks() {
        AppMethodBeat.i(76464)
        loginHelper.setResultListener { visibility ->
            AppMethodBeat.i(75575)
            LogUtils.d(logTag, "onLoginVisibilityChange: visibility=", visibility)
            AppMethodBeat.o(75575)
        }
        // A successful login resends the stored request. The model is cleared in every case, so a
        // failed or cancelled login drops the request and the user must submit again.
        loginHelper.setReceiveListener { isLoginSuccess ->
            AppMethodBeat.i(23464)
            LogUtils.d(logTag, "onLoginResult: isLoginSuccess=", isLoginSuccess)
            if (isLoginSuccess) {
                onLoginSuccess()
            }
            dataModel = null
            AppMethodBeat.o(23464)
        }
        // The binding callbacks only log, because the subscribe request has already been sent
        // before binding starts.
        weChatHelper.setResultListener { visibility ->
            AppMethodBeat.i(30441)
            LogUtils.d(logTag, "onBindWeChatVisibilityChange: visibility=", visibility)
            AppMethodBeat.o(30441)
        }
        weChatHelper.setReceiveListener { isBindSuccess ->
            AppMethodBeat.i(48349)
            LogUtils.d(logTag, "onBindWeChatResult: isBindSuccess=", isBindSuccess)
            AppMethodBeat.o(48349)
        }
        AppMethodBeat.o(76464)
    }

    private fun onLoginSuccess() {
        AppMethodBeat.i(76466)
        LogUtils.d(logTag, "onLoginSuccess: dataModel =", dataModel)
        val data = dataModel
        if (data != null) {
            startSubscribeRequest(data)
        }
        AppMethodBeat.o(76466)
    }

    /**
     * Builds the properties in a LinkedHashMap so they keep the insertion order s3, aid, sqpid.
     */
    private fun startSubscribeRequest(model: SubscribeDataModel) {
        AppMethodBeat.i(76467)
        LogUtils.d(logTag, "startSubscribeRequest: qpid=", model.getNonNullQpid())
        val customProps = LinkedHashMap<String, String>()
        customProps["s3"] = model.getNonNullS3()
        customProps["aid"] = model.getNonNullAlbumId()
        customProps["sqpid"] = model.getNonNullVideoId()
        // Uses the application context rather than the activity, unlike the cancel path, which
        // passes model.activity.
        TopBarStatusHolder.subscribe(AppRuntimeEnv.get().applicationContext, model.getNonNullQpid(), model.getNonNullChnId(), customProps)
        // The subscribe call above is made first, so the subscription does not wait for the
        // binding check. Binding opens only when the check reports false.
        weChatHelper.checkBindStatus { isBindSuccess: Boolean ->
            AppMethodBeat.i(15025)
            if (!isBindSuccess) {
                bindWeChat(model)
            }
            AppMethodBeat.o(15025)
        }
        AppMethodBeat.o(76467)
    }

    private fun bindWeChat(model: SubscribeDataModel) {
        AppMethodBeat.i(76470)
        LogUtils.i(logTag, "bindWeChat")
        weChatHelper.startBindWechat(model.activity, model.getNonNullQpid(), model.getNonNullDisplayName(), model.getNonNullS1(), model.getNonNullPageSource())
        AppMethodBeat.o(76470)
    }

    /**
     * Registers this manager with the shared subscribe provider for the given qpid. State changes
     * for that qpid then arrive in onItemState until removeSubscribeObserver is called.
     */
    fun addSubscribeObserver(qpid: String) {
        AppMethodBeat.i(76473)
        subscribeProvider.addObserver(this, qpid)
        AppMethodBeat.o(76473)
    }

    fun removeSubscribeObserver() {
        AppMethodBeat.i(76475)
        LogUtils.i(logTag, "removeSubscribeObserver")
        subscribeProvider.removeObserver(this)
        AppMethodBeat.o(76475)
    }

    override fun onItemState(qpid: String?, state: Int, tvPlayTime: Long) {
        AppMethodBeat.i(76477)
        LogUtils.i(logTag, "onItemState: qpid=", qpid, ", state=", state)
        // A null or empty qpid is dropped without calling the listener. Both branches close the
        // trace opened above.
        if (qpid.isNullOrEmpty()) {
            AppMethodBeat.o(76477)
        } else {
            // Posted to the UI thread, so the listener always runs there, whatever thread
            // delivered the state. For example, state 1 becomes true, and state 0 or 2 becomes
            // false.
            RunUtil.runOnUiThread {
                AppMethodBeat.i(50654)
                listener?.invoke(qpid, state == 1)
                AppMethodBeat.o(50654)
            }
            AppMethodBeat.o(76477)
        }
    }

    fun querySubscribeState(qpids: Collection<String>?) {
        AppMethodBeat.i(76480)
        // A null or empty collection returns without making a request.
        if (qpids.isNullOrEmpty()) {
            AppMethodBeat.o(76480)
        } else {
            // Each query creates a new callback, and the result is passed to that callback's
            // onResult.
            GetInterfaceTools.getISubscribeProvider().getSubscribeState(SubscribeStateCallback(), qpids)
            AppMethodBeat.o(76480)
        }
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the manager and
     * cannot reach listener or dataModel.
     */
    class SubscribeStateCallback : IApiCallback<SubscribeStateResult> {
        override fun onSuccess(result: SubscribeStateResult?) {
            AppMethodBeat.i(77198)
            onResult(result)
            AppMethodBeat.o(77198)
        }

        fun onResult(result: SubscribeStateResult?) {
        }

        override fun onException(e: ApiException) {
            AppMethodBeat.i(77201)
            AppMethodBeat.o(77201)
        }
    }
}
