package com.norlelor.video.app.player.framework.playerpingback

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

/**
 * The data sources (an album's datasrc) whose play-seat pingback parameters stay as the first
 * video set them: the comma-separated "datasrcList" of the dynamic settings.
 */
object BabelDatasrcWhitelistHolder {
    @JvmStatic
    fun containsDataSrc(datasrc: String?): Boolean {
        if (datasrc.isNullOrEmpty()) {
            return false
        }
        val list = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPlaySourceDataSourceList()
        if (list.isNullOrEmpty()) {
            return false
        }
        return list.split(",").any { it.trim() == datasrc }
    }
}
