package com.norlelor.video.app.epg.ui.immersive.play.pingback

import com.norlelor.video.app.epg.ui.immersive.play.CarouselPingBack
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants

/**
 * The ping-back sender for an immersive tab: the carousel tab sends the carousel ping-backs,
 * other tabs send none.
 */
object CarouselPingBackFactory {
    fun create(businessType: String): CarouselPingBackListener? =
        if (HomeTabConstants.isImmersiveCarouselTab(businessType)) CarouselPingBack() else null
}
