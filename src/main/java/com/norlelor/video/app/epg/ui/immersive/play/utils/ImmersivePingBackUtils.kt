package com.norlelor.video.app.epg.ui.immersive.play.utils

import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender

/**
 * The rpage of the immersive tab's pingbacks: the tab page it belongs to ("tab_" and the tab's
 * name) for the 1.0 pingbacks, and the same page for the 2.0 (new) pingbacks.
 */
object ImmersivePingBackUtils {
    @JvmStatic
    fun getRpageValue(): String = HomePingBackSender.getInstance().getRpage() + HomePingBackSender.getInstance().getTabValue()

    @JvmStatic
    fun getNewRpageValue(): String = HomePingBackSender.getInstance().getPingbackKey()
}
