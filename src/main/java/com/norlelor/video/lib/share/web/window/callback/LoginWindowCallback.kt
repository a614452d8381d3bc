/*
 * Reports a web login window's outcome to native code through a local broadcast. A
 * setActivityResult call from the page stores a success flag and result code on the window itself.
 * When the window closes, whether by native dismissal or at the page's request, those values are
 * read back on the UI thread and broadcast under the action given at construction.
 */
package com.norlelor.video.lib.share.web.window.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow

class LoginWindowCallback : BaseWebWindowCallback {
    /**
     * Receivers must register for this exact action string to get the result.
     */
    private val actionName: String

    constructor(activity: Activity?, action: String) : super(activity) {
        AppMethodBeat.i(19673)
        this.actionName = action
        // The log tag is a static field shared with the base callback
        BaseWebWindowCallback.TAG = "MemberCenterHalfWindowCallback"
        AppMethodBeat.o(19673)
    }

    override fun onDismiss() {
        AppMethodBeat.i(19630)
        super.onDismiss()
        LogUtils.i(BaseWebWindowCallback.TAG, "onDismiss")
        mActivity.runOnUiThread { notifyWindowDismissed(mWebWindow, mActivity) }
        AppMethodBeat.o(19630)
    }

    override fun onH5DismissWindow() {
        AppMethodBeat.i(19637)
        LogUtils.i(BaseWebWindowCallback.TAG, "onH5DismissWindow")
        // A close requested by the page dismisses the window here, then sends the same broadcast
        // as onDismiss.
        BaseWebWindowCallback.dismissWebWindow(mWebWindow)
        mActivity.runOnUiThread { notifyWindowDismissed(mWebWindow, mActivity) }
        AppMethodBeat.o(19637)
    }

    override fun onH5MethodCalled(methodName: String, paramJson: String, resultCode: Int) {
        AppMethodBeat.i(19646)
        // Any other page method is ignored without logging.
        if ("setActivityResult" != methodName) {
            AppMethodBeat.o(19646)
            return
        }
        LogUtils.i(BaseWebWindowCallback.TAG, "onH5MethodCalled, methodName = ", methodName, ", paramJson", paramJson,
                ", resultCode=", resultCode)
        // Success is set on every setActivityResult call, whatever resultCode holds; e.g.
        // resultCode 0 still stores true.
        mWebWindow.savaData("isLoginSuccess", true)
        mWebWindow.savaData("loginResultCode", resultCode)
        AppMethodBeat.o(19646)
    }

    private fun notifyWindowDismissed(webWindow: WebWindow, context: Context) {
        AppMethodBeat.i(19656)
        // Defaults apply if setActivityResult never ran, so the intent then carries false and 0.
        val loginResultCode = webWindow.getIntData("loginResultCode", 0)
        val isLoginSuccess = webWindow.getBooleanData("isLoginSuccess", false)
        LogUtils.i(BaseWebWindowCallback.TAG, "notifyWindowDismissed, loginResultCode = ", loginResultCode, ", isLoginSuccess = ", isLoginSuccess)
        val intentForLogin = Intent(actionName)
        intentForLogin.putExtra("isLoginSuccess", isLoginSuccess)
        intentForLogin.putExtra("loginResultCode", loginResultCode)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentForLogin)
        AppMethodBeat.o(19656)
    }
}
