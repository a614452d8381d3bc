/*
 * Runs the half-screen web login window and reports its outcome through two callbacks. startLogin
 * registers a local broadcast receiver, opens the window and sends true to resultListener. The
 * window's result comes back as an intent, which the receiver passes to receiveListener before
 * clearing the window reference and sending false. hideLogin unregisters the receiver, dismisses a
 * window still held and sends false, while release only unregisters.
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow

/**
 *@Description 半屏窗-登录管理类
 */
class HalfWindowLoginManager {

    private val logTag = "HalfWindowLoginManager"
    private var loginWindow: WebWindow? = null
    private var resultListener: ((show: Boolean) -> Unit)? = null
    private var receiveListener: ((isLoginSuccessOrRefuse: Boolean) -> Unit)? = null

    fun setResultListener(listener: (show: Boolean) -> Unit) {
        this.resultListener = listener
    }

    fun setReceiveListener(listener: (isLoginSuccessOrRefuse: Boolean) -> Unit) {
        receiveListener = listener
    }

    /**
     * 启动半屏窗登陆
     */
    fun startLogin(activity: Activity, s1: String, pageSource: String) {
        loginWindow = createLoginWindow(activity, s1, pageSource)
        resultListener?.invoke(true)
    }

    /**
     * 隐藏登陆半屏窗
     */
    fun hideLogin() {
        LogUtils.d(logTag, "hideLogin")
        // Once the receiver is unregistered here, a result broadcast sent after hiding no longer
        // reaches receiveListener.
        unregisterReceiver()
        loginWindow?.let {
            it.dismissWebWindow()
            loginWindow = null
        }
        notifyLoginFailed()
    }

    private fun notifyLoginFailed() {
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
                .registerReceiver(loginReceiver, IntentFilter("action_half_login_window"))
    }

    /**
     * 解注广播
     */
    private fun unregisterReceiver() {
        LogUtils.d(logTag, "unRegisterReceiver")
        val context = AppRuntimeEnv.get().applicationContext
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver)
    }

    private fun createLoginWindow(activity: Activity,
        s1: String,
        pageSource: String): WebWindow {
        LogUtils.d(logTag, "startLoginWindow: s1=", s1, ", pageSource=", pageSource)
        // Removing the receiver before registering leaves a single registration when startLogin is
        // called twice before any result arrives.
        unregisterReceiver()
        registerReceiver()

        val params = WebIntentParams()
        // pageSource is the only business parameter, passed as one key and value under
        // wechatLogin. s1 goes into the page URL built from 2002.
        params.businessParams = WebUtils.generateBusinessParams("wechatLogin", "pageSource", pageSource)
        val map2 = hashMapOf("s1" to s1)
        params.pageUrl = WebUtils.generateCommonPageUrl(2002, map2)
        return GetInterfaceTools.getWebEntry().showCloudMovieHalfLoginWindow(activity, params)
    }

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.d(logTag, "loginReceiver: onReceive")
            // Each registration handles one broadcast. isLoginSuccess defaults to false when the
            // extra is absent, and resultListener then receives false because the window reference
            // is dropped.
            unregisterReceiver()
            val isLoginSuccess = intent.getBooleanExtra("isLoginSuccess", false)
            LogUtils.d(logTag, "loginReceiver: isLoginSuccess=", isLoginSuccess)
            receiveListener?.invoke(isLoginSuccess)
            loginWindow = null
            notifyLoginFailed()
        }
    }
}
