package com.norlelor.video.app.epg.ui.immersive.play.pingback

import com.norlelor.tvapi.tv2.model.Album

/**
 * The pingbacks of the immersive carousel tab: the playing album shown, clicked (with the key),
 * and the player going full screen.
 */
interface CarouselPingBackListener {
    fun sendTabShowPingBack(album: Album)

    fun sendTabClickPingBack(album: Album, keyCode: Int)

    fun sendFullScreenPingBack()
}
