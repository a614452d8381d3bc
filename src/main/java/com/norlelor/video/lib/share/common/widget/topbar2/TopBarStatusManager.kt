/*
 * Holds one process-wide top bar status and a set of listeners, and tells the listeners when the
 * status becomes opening (1) or closed (-2). Writers call setStatus and the two animation notify
 * methods. Each list access and each round of callbacks runs under the object's own lock, so
 * listeners are called while that lock is held.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.content.Context

import com.norlelor.video.app.epg.api.topbar2.HomeActivityChecker
import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager
import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager.TopBarStatusListener
import com.norlelor.video.lib.framework.core.utils.LogUtils

import java.util.ArrayList

object TopBarStatusManager: ITopBarStatusManager {

    /**
     * Guarded by the object's monitor, and callbacks go out in the order the listeners were
     * registered.
     */
    private val listeners: MutableList<TopBarStatusListener> = ArrayList(3)

    // 1: opening starts; -2: closed
    @Volatile
    private var status: Int = -2

    /**
     * Drops all listeners and returns to closed without calling anyone's afterClose.
     */
    fun reset() {
        synchronized(this) {
            listeners.clear()
            status = -2
        }
    }

    override fun addListener(listener: TopBarStatusListener) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: TopBarStatusListener) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }

    private fun notifyStatus(newStatus: Int) {
        LogUtils.d("TopBarStatusMgrImpl", "topbar2 notify status $newStatus")
        synchronized(this) {
            status = newStatus
            listeners.forEach {
                // Only 1 and -2 trigger callbacks; any other value is stored with no callback.
                if (newStatus == 1) {
                    it.beforeOpen()
                }
                else if (newStatus == -2) {
                    it.afterClose()
                }
            }
        }
    }

    fun setStatus(newStatus: Int) {
        LogUtils.i("TopBarStatusMgrImpl", "set new status is $newStatus old status is $status")
        status = newStatus
        notifyStatus(status)
    }

    override fun getStatus(context: Context): Int {
        // Outside the home activity this always reports closed, whatever the stored value is.
        return if (HomeActivityChecker.isHomeActivity(context)) {
            status
        } else {
            -2
        }
    }

    override fun isClosed(context: Context): Boolean {
        return -2 == getStatus(context)
    }

    /**
     * Passes fraction and extra through unchanged to every listener; status is left as it is.
     */
    fun notifyOnOpenAnimUpdate(fraction: Float, extra: Float) {
        LogUtils.d("smart-debug", "topbar2 notifyOnOpenAnimUpdate fraction ==  ", fraction)
        synchronized(this) {
            listeners.forEach {
                it.onOpenAnimUpdate(fraction, extra)
            }
        }
    }

    fun notifyOnCloseAnimUpdate(fraction: Float, extra: Float) {
        LogUtils.d("smart-debug", "topbar2 notifyOnCloseAnimUpdate fraction ==  ", fraction)
        synchronized(this) {
            listeners.forEach {
                it.onCloseAnimUpdate(fraction, extra)
            }
        }
    }
}
