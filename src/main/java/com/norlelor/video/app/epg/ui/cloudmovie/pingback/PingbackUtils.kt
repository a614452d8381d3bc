package com.norlelor.video.app.epg.ui.cloudmovie.pingback

import com.norlelor.uikit.item.Item
import com.norlelor.video.lib.share.pingback2.PingbackUtils2

/**
 * Pingback values of the cloud-cinema cards.
 */
object PingbackUtils {
    /** The block a cloud-cinema item reports under: its card's show block. */
    @JvmStatic
    fun getBlock(item: Item?): String = PingbackUtils2.getItemShowBlockValueV2(item)
}
