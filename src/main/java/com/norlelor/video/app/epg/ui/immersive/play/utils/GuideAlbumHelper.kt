package com.norlelor.video.app.epg.ui.immersive.play.utils

import com.norlelor.tvapi.tv2.model.Album

/**
 * The guide album is the stub album the controller puts first on the carousel tab, marked by
 * "isGuide" in its extendsJson.
 */
object GuideAlbumHelper {
    @JvmStatic
    fun isGuideAlbum(album: Album?): Boolean {
        val json = album?.extendsJson ?: return false
        return json.getBooleanValue("isGuide")
    }
}
