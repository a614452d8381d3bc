package com.norlelor.video.app.epg.ui.immersive.play.preload

import com.norlelor.tvapi.tv2.model.Album

/**
 * PreloadFactory picks the implementation from the tab's business type.
 */
interface PreloadManager {

    /**
     * Pre-load target album of video.
     */
    fun preloadAlbum(albumInfo: Album)
}
