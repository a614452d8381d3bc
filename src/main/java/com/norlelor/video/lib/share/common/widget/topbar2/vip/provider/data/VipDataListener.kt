/*
 * Callback through which providers push each new VipItemData.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data

import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData

fun interface VipDataListener {
    fun onDataChanged(data: VipItemData)
}
