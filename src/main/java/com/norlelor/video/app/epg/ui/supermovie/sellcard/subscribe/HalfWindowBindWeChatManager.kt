/*
 * Drives a half-screen web window in which the user binds a WeChat account, and reports back
 * through two callbacks. checkBindStatus asks the subscribe provider from a background job and
 * delivers the answer on the UI thread. startBindWechat registers a local broadcast receiver,
 * opens the window and sends true to resultListener. The window's outcome arrives as an intent,
 * which the receiver turns into a receiveListener call followed by resultListener(false).
 * hideBindWeChat dismisses a window still held and also sends false, and release unregisters the
 * receiver.
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norlelor.tvapi.tv3.ApiException
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow

/**
 *@Description 半屏窗-绑定微信关注管理类
 */
class HalfWindowBindWeChatManager {

    private val logTag = "HalfWindowBindWeChatManager"
    private var bindWindow: WebWindow? = null
    /**
     * Receives true when the window is opened and false when it is hidden or has reported a result
     * through the broadcast.
     */
    private var resultListener: ((show: Boolean) -> Unit)? = null
    private var receiveListener: ((isBindWechatSuccessOrRefuse: Boolean) -> Unit)? = null

    fun setResultListener(listener: (show: Boolean) -> Unit) {
        this.resultListener = listener
    }

    fun setReceiveListener(listener: (isBindWechatSuccessOrRefuse: Boolean) -> Unit) {
        receiveListener = listener
    }

    /**
     * 检查当前用户是否绑定微信
     */
    fun checkBindStatus(bindStateListener: (isBind: Boolean) -> Unit) {
        // The provider call runs off the UI thread, and both answers are posted back so that
        // bindStateListener can touch views. On an exception only a log line is written, and
        // bindStateListener is not called.
        JM.postAsync {
            GetInterfaceTools.getISubscribeProvider().checkWeChatBindStatusbyUid(object : BindWechatStatusCallback {
                override fun onBind() {
                    LogUtils.d(logTag, "checkWeChatBindStateByUid: isBind=true")
                    RunUtil.runOnUiThread {
                        bindStateListener.invoke(true)
                    }
                }

                override fun onNotBind() {
                    LogUtils.d(logTag, "checkWeChatBindStateByUid: isBind=false")
                    RunUtil.runOnUiThread {
                        bindStateListener.invoke(false)
                    }
                }

                override fun onException(e: ApiException) {
                    LogUtils.e(logTag, "checkWeChatBindStateByUid error", e.exception)
                }
            })
        }
    }

    /**
     * 启动半屏窗绑定微信
     */
    fun startBindWechat(activity: Activity,
        qpid: String,
        disPlayName: String,
        s1: String,
        pageSource: String) {
        bindWindow = createBindWindow(activity, qpid, disPlayName, s1 , pageSource)
        resultListener?.invoke(true)
    }

    private fun createBindWindow(activity: Activity,
        qpid: String,
        disPlayName: String,
        s1: String,
        pageSource: String): WebWindow {
        LogUtils.d(logTag, "startBindWechat: s1=", s1, ", pageSource=", pageSource, ",qpid=", qpid,", disPlayName=", disPlayName)
        // LocalBroadcastManager keeps a separate entry for each registration. Removing the
        // receiver first leaves one registration even if a second start happens before any
        // broadcast arrives.
        unregisterReceiver()
        registerReceiver()

        // bindType is fixed at 0. These values go under the bindWeChat business key, while s1 goes
        // into the page URL built from 2001.
        val map = hashMapOf<String, Any>(
                "pageSource" to pageSource,
                "qpid" to qpid,
                "bindType" to 0,
                "displayName" to disPlayName
        )
        val params = WebIntentParams()
        params.businessParams = WebUtils.generateBusinessParams("bindWeChat", map)
        val map2 = hashMapOf("s1" to s1)
        params.pageUrl = WebUtils.generateCommonPageUrl(2001, map2)
        return GetInterfaceTools.getWebEntry().showCloudMovieHalfBindWeChatWindow(activity, params)
    }

    /**
     * 隐藏绑定微信半屏窗
     */
    fun hideBindWeChat() {
        LogUtils.d(logTag, "hideBindWeChat")
        // Only a window still held is dismissed. After a broadcast, bindWindow is already null, so
        // this call then only sends the false result.
        bindWindow?.let {
            it.dismissWebWindow()
            bindWindow = null
        }
        notifyBindFailed()
    }

    private fun notifyBindFailed() {
        resultListener?.invoke(false)
    }

    fun release() {
       unregisterReceiver()
    }

    /**
     * 注册广播
     */
    private fun registerReceiver() {
        LogUtils.d(logTag, "registerReceiver")
        val context = AppRuntimeEnv.get().applicationContext
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(bindWeChatReceiver, IntentFilter("action_half_bind_wechat_window"))
    }

    /**
     * 解注广播
     */
    private fun unregisterReceiver() {
        LogUtils.d(logTag, "unRegisterReceiver")
        val context = AppRuntimeEnv.get().applicationContext
        LocalBroadcastManager.getInstance(context).unregisterReceiver(bindWeChatReceiver)
    }

    private val bindWeChatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.d(logTag, "bindWeChatReceiver: onReceive")
            // The receiver removes itself, so each registration handles a single broadcast. A
            // missing isBindWechatSuccess extra counts as false.
            unregisterReceiver()
            val isBindWechatSuccess = intent.getBooleanExtra("isBindWechatSuccess", false)
            LogUtils.d(logTag, "bindWeChatReceiver: isBindWechatSuccess=", isBindWechatSuccess)
            receiveListener?.invoke(isBindWechatSuccess)
            bindWindow = null
            notifyBindFailed()
        }
    }
}
