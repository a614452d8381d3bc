/*
 * Base for VIP item providers: it keeps the listener passed to setDataListener and exposes it to
 * subclasses as dataListener. Its observer methods only log, and requestData does nothing, so
 * subclasses add the real subscription and fetching.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.lib.framework.core.utils.LogUtils

abstract class BaseVipItemDataProvider : VipDataProvider {
    /**
     * The hex hash code in the tag tells apart log lines from different provider instances.
     */
    private val logTag = "BaseVipItemDataProvider@${Integer.toHexString(hashCode())}"

    private var listener: VipDataListener? = null

    protected val dataListener: VipDataListener?
        get() {
            return listener
        }

    override fun registerObserver() {
        LogUtils.d(logTag,"registerObserver")
    }

    override fun unregisterObserver() {
        LogUtils.d(logTag,"unregisterObserver")
    }

    override fun requestData() {

    }

    override fun setDataListener(dataListener: VipDataListener) {
        this.listener = dataListener
    }
}
