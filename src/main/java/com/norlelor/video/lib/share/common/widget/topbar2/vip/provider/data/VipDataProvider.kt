/*
 * Lifecycle contract: register, request and unregister observers, with data delivered to a
 * listener.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

interface VipDataProvider {
    fun registerObserver()

    fun unregisterObserver()

    fun requestData()

    fun setDataListener(dataListener: VipDataListener)
}
