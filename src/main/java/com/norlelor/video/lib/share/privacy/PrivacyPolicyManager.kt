/*
 * Controls the privacy dialog and the callbacks that must wait for the user to agree. Callers
 * register keyed listeners, then call showPrivacyWindow. If no prompt is needed, the listeners run
 * at once. Otherwise a PrivacyDialog is built on the main thread and handed onUserAgree and
 * clearPendingCallbacks. The singleton shares the listener map, one main-thread Handler and the
 * latest dialog, and the dialog query and control methods act on that dialog.
 */
package com.norlelor.video.lib.share.privacy

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

object PrivacyPolicyManager {

    /**
     * Registering the same key again replaces the earlier listener, so each key runs at most once
     * per agree.
     */
    private val userAgreeListeners = HashMap<String, () -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until the first dialog is shown. The query methods below treat null as not
     * showing or not ready.
     */
    private var currentDialog: PrivacyDialog? = null

    fun addUserAgreeListener(
        key: String,
        userAgreeListener: () -> Unit
    ): PrivacyPolicyManager {
        // Returns this, so several registrations can be chained.
        userAgreeListeners[key] = userAgreeListener
        return this
    }

    fun showPrivacyWindow(context: Context) {
        LogUtils.d("PrivacyPolicyManager", "showPrivacyWindow")
        // When no prompt is needed, waiting listeners run right away. A listener added after that
        // runs only on a later agree.
        if (!shouldShowPrivacy()) {
            onUserAgree()
            return
        }
        val message = ResourceUtil.getStr(R.string.epg_privacy_content)
        showOnMainThread(context, message)
    }

    fun shouldShowPrivacy(): Boolean {
        val isPassed = PrivacyPolicyState.isPolicyPassed()
        val isShowByConfig = Project.getInstance().build.isOpenPrivacy
        val isLauncher = Project.getInstance().build.isHomeVersion
        LogUtils.i(
            "PrivacyPolicyManager",
            "isShowPolicyWindow: isPassed=", isPassed, ", isShowByConfig=", isShowByConfig, ", isLauncher=", isLauncher
        )
        // Only the config flag and the stored pass decide the result. For example, config true and
        // passed false gives true, and any passed true gives false. isLauncher is only logged.
        return isShowByConfig && !isPassed
    }

    // Runs every registered listener once, then forgets them.
    private fun onUserAgree() {
        userAgreeListeners.values.forEach {
            it?.invoke()
        }
        userAgreeListeners.clear()
    }

    private fun showOnMainThread(context: Context, message: String) {
        val mainLooper = Looper.getMainLooper()
        // On the main thread the dialog is created at once. Any other thread posts the work to the
        // front of the main queue so it runs ahead of messages already waiting.
        if (mainLooper.thread === Thread.currentThread()) {
            showDialog(context, message)
        } else {
            mainHandler.postAtFrontOfQueue {
                showDialog(context, message)
            }
        }
    }

    private fun showDialog(context: Context, message: String) {
        // Replaces the previous dialog reference, so the query and control methods only reach the
        // newest dialog.
        currentDialog = PrivacyDialog(context, message)
        currentDialog?.apply {
            setOnUserAgreeListener(::onUserAgree)
            setOnClearListener(::clearPendingCallbacks)
            showPolicy()
        }
    }

    fun clearPendingCallbacks() {
        LogUtils.d("PrivacyPolicyManager", "clearPendingCallbacks")
        // Passing null removes every callback and message on mainHandler, including a dialog post
        // still waiting to run.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun isDialogShowing(): Boolean {
        return currentDialog?.isShowing ?: false
    }

    fun cancelDialog(): Unit? = currentDialog?.cancel()

    fun isDialogReady(): Boolean {
        return currentDialog?.isReady() ?: false
    }

    fun hideDialog(): Unit? = currentDialog?.hidePolicy()

    fun stopDialog() {
        currentDialog?.onStop()
    }
}
