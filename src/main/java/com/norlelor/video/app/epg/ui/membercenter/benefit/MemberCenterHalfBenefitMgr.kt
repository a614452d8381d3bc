/*
 * Opens the half-screen member benefit web window and turns the login result it broadcasts into a
 * callback. startHalfWebWindow resets the local broadcast receiver, builds the page URL and
 * business parameters from fc/fv, the calling activity type and a JSON string, and keeps the
 * returned window. The benefit tab page activity adds this singleton as a lifecycle observer, so
 * that activity's ON_STOP runs release, which dismisses the window and unregisters the receiver. A
 * received broadcast unregisters the receiver, passes the isLoginSuccess extra to resultCallback
 * and drops the window reference.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSONObject
import com.norlelor.video.app.epg.ui.membercenter.benefit.page.BenefitTabPageActivity
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow

/**
 * Description: 处理半层权益面板和登录的业务类
 */
object MemberCenterHalfBenefitMgr : LifecycleObserver {

    private const val TAG = "MemberCenterHalfBenefitMgr"

    /**
     * Set by startHalfWebWindow; release dismisses and clears it, and the receiver only clears it.
     */
    private var webWindow: WebWindow? = null
    /**
     * Receives the broadcast's login result; while null the result is only logged.
     */
    private var resultCallback: ((isLoginSuccess: Boolean) -> Unit)? = null

    fun startHalfWebWindow(context: Context, businessParams: String, fc: String, fv: String) {
        LogUtils.d(TAG, "startHalfWebWindow: businessParams=", businessParams)
        // Unregistering first keeps loginReceiver registered only once when the window is opened
        // again before an earlier window reported back.
        unRegisterReceiver()
        registerReceiver3()
        // Example: called from a SoloTabActivity, s1 becomes "member"; any other activity gives an
        // empty s1.
        val webParams = createWebParams(fc, fv, pageSource = getPageSource(context), businessParams)
        webWindow = GetInterfaceTools.getWebEntry().showMemberCenterHalfBenefit(context, webParams)
    }

    /**
     * Safe to call when nothing is open, because the window reference is null-checked.
     */
    private fun release() {
        LogUtils.d(TAG, "release")
        webWindow?.dismissWebWindow()
        webWindow = null
        unRegisterReceiver()
    }

    private fun createWebParams(
        fc: String,
        fv: String,
        pageSource: String,
        businessParams: String
    ): WebIntentParams {
        val webIntentParams = WebIntentParams()
        val pageParams = HashMap<String, String>()
        pageParams["fc"] = fc
        pageParams["fv"] = fv
        pageParams["s1"] = pageSource
        LogUtils.i(
            TAG, "createWebParams: fc=", pageParams["fc"],
            ", fv=", pageParams["fv"],
            ", s1=", pageParams["s1"]
        )
        // The page number is passed unchanged to WebUtils together with the fc/fv/s1 map.
        webIntentParams.pageUrl = WebUtils.generateCommonPageUrl(2008, pageParams)
        val params = parseBusinessParams(businessParams)
        webIntentParams.businessParams =
            WebUtils.generateBusinessParams("member_center_benefit", params)
        return webIntentParams
    }

    private fun parseBusinessParams(businessParams: String): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // An empty string yields an empty map without attempting a parse.
        if (businessParams.isEmpty())
            return params
        try {
            // Each top-level key is copied as it is, so nested JSON values stay fastjson objects;
            // a null parse result also gives an empty map.
            val jsonParams = JSONObject.parseObject(businessParams) ?: return params
            for (entry in jsonParams.entries) {
                params[entry.key] = entry.value
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "createWebParams: ", e)
            // Malformed JSON is logged and replaced by an empty map, so the window still opens
            // without business parameters.
            return HashMap(0)
        }
        return params
    }

    private fun getPageSource(context: Context): String {
        // A Context that is neither of these activities, including a non-activity context, gets an
        // empty source.
        return when (context) {
            is SoloTabActivity -> "member"
            is BenefitTabPageActivity -> "my_welfare"
            else -> ""
        }
    }

    private fun registerReceiver3() {
        LogUtils.d(TAG, "registerReceiver")
        // The application context is used both here and in unRegisterReceiver, so both calls reach
        // the same LocalBroadcastManager whoever the caller is.
        val context = AppRuntimeEnv.get().applicationContext
        LocalBroadcastManager.getInstance(context).registerReceiver(
            loginReceiver,
            IntentFilter("litchi-mini/account/half-benefit.html")
        )
    }

    private fun unRegisterReceiver() {
        LogUtils.d(TAG, "unRegisterReceiver")
        val context = AppRuntimeEnv.get().applicationContext
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        release()
    }

    /**
     * 登录广播接收
     */
    private val loginReceiver = object : BroadcastReceiver() {
        // The receiver unregisters before handling the result, so each registration delivers at
        // most one result. A missing extra counts as a failed login. The window reference is
        // cleared without dismissing the window.
        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.d(TAG, "loginReceiver: onReceive")
            unRegisterReceiver()//接收后立即注销当前接收器
            val isLoginSuccess = intent.getBooleanExtra("isLoginSuccess", false)
            LogUtils.d(TAG, "loginReceiver: isLoginSuccess=", isLoginSuccess)
            resultCallback?.invoke(isLoginSuccess)
            webWindow = null
        }
    }
}
