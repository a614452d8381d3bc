/*
 * Runs a one-second tick on the main looper that calls every registered listener once.
 * onCountDownShown schedules the tick and replaces any pending one. handleMessage does not
 * reschedule it, so the next tick comes only when onCountDownShown is called again.
 * onCountDownDismiss cancels the pending tick, and release also drops all listeners.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.WeakHandler

object VipCountdownManager : Handler.Callback {
    private const val TAG = "VipCountdownManager"
    private const val MSG_REFRESH_COUNTDOWN = 1

    /**
     * Shared by all callers because this is a singleton; a listener stays here until it is removed
     * or release runs.
     */
    private val listeners = mutableListOf<() -> Unit>()
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    fun addListener(listener: () -> Unit, from: String) {
        LogUtils.d(TAG, "addRefreshCountdownListener: from = $from, beforeAdd: size= ${listeners.size}")
        // Duplicates are ignored, and matching uses equals, so removal needs the same listener
        // object that was added.
        if (listeners.contains(listener)) return
        listeners.add(listener)
        LogUtils.d(TAG, "addRefreshCountdownListener success! afterAdd: size= ${listeners.size}")
    }

    fun removeListener(listener: () -> Unit, from: String) {
        LogUtils.d(TAG, "removeRefreshCountdownListener: from = $from, beforeRemove: size= ${listeners.size}")
        if (!listeners.contains(listener)) return
        val indexOf = listeners.indexOf(listener)
        if (indexOf >= 0) {
            listeners.removeAt(indexOf)
        }
        LogUtils.d(TAG, "removeRefreshCountdownListener: index=", indexOf, " success, afterRemove: size= ${listeners.size}")
    }

    fun onCountDownShown(from: String) {
        if (VipCountdownShowPolicy.isThrottleExpired()) {
            LogUtils.d(TAG, "onCountDownShown: from=", from)
        }
        handler.removeMessages(MSG_REFRESH_COUNTDOWN)
        // Example: calls at 0 ms and 400 ms leave a single tick, due at 1400 ms.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_COUNTDOWN, 1000)
    }

    fun onCountDownDismiss(from: String) {
        LogUtils.d(TAG, "onCountDownDismiss: from=", from)
        handler.removeMessages(MSG_REFRESH_COUNTDOWN)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg == null) {
            return true
        }
        return when (msg.what) {
            MSG_REFRESH_COUNTDOWN -> {
                // Listeners run on the main thread. They must not add or remove listeners while
                // this loop walks the live list.
                for (listener in listeners) {
                    listener.invoke()
                }
                true
            }

            else -> {
                // Any other message code is reported as not handled.
                false
            }
        }
    }

    fun release() {
        LogUtils.d(TAG, "release")
        listeners.clear()
        handler.removeCallbacksAndMessages(null)
    }
}
