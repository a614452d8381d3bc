/*
 * Defers work until the albumlist plugin reports it is loaded. register queues a listener and
 * restarts polling on the main looper. The handler calls isPluginLoaded and re-posts itself one
 * second later while it is false. Once it is true, the handler calls each queued listener, and
 * stopListen clears both pending messages and the list, so every listener fires at most once.
 */
package com.norlelor.video.app.record.plugin

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.albumlist.api.AlbumlistInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils

public class RecordPluginUtil {

    public companion object {
        private const val TAG: String = "RecordPluginUtil"

        private const val MSG_CHECK = 1

        /**
         * Shared by all registrations and emptied after each successful notification, so later
         * registrations start a new wait.
         */
        private val mListeners = mutableListOf<PluginLoadListener>()

        // Polls until the albumlist plugin is loaded, then notifies all registered listeners once
        private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppMethodBeat.i(45385)
                if (msg.what == MSG_CHECK) {
                    val hasInstance: Boolean = AlbumlistInterfaceProvider.getHttpBizManager().isPluginLoaded()
                    if (hasInstance) {
                        LogUtils.d(TAG, "albumlist plugin loaded，exec biz")
                        for (listener: PluginLoadListener in mListeners) {
                            listener.onPluginLoaded()
                        }
                        // Stops the poll chain; a later register starts a fresh one.
                        stopListen()
                    } else {
                        LogUtils.d(TAG, "albumlist plugin not loaded，wait 1s again")
                        sendEmptyMessageDelayed(MSG_CHECK, 1000L)
                    }
                }
                AppMethodBeat.o(45385)
            }
        }

        private fun beginListen() {
            AppMethodBeat.i(45956)
            LogUtils.d(TAG, "beginListen")
            // Removing queued checks first keeps exactly one poll chain, so repeated registers do
            // not stack timers; the first check then runs without delay.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessage(MSG_CHECK)
            AppMethodBeat.o(45956)
        }

        private fun stopListen() {
            AppMethodBeat.i(45964)
            LogUtils.d(TAG, "stopListen")
            mHandler.removeCallbacksAndMessages(null)
            mListeners.clear()
            AppMethodBeat.o(45964)
        }

        public fun register(listener: PluginLoadListener) {
            AppMethodBeat.i(45975)
            LogUtils.d(TAG, String.format("register %s", listener))
            mListeners.add(listener)
            beginListen()
            AppMethodBeat.o(45975)
        }
    }

    public interface PluginLoadListener {
        public fun onPluginLoaded()
    }
}
