/*
 * Preloads an album through the player SDK for the carousel tab, using preload type 9 with
 * auto-play on, and skips the request while the SDK is not initialized. setupStartPoint is a
 * separate helper that sets the album's startTime from the recommendation extension; neither
 * method calls the other.
 */
package com.norlelor.video.app.epg.ui.immersive.play.preload

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.share.common.CommonUtils

class ImmersivePreloadCarousel : PreloadManager {
    override fun preloadAlbum(albumInfo: Album) {
        AppMethodBeat.i(45838)
        if(PlayerInterfaceProvider.getPlayerSdk().isInitialized()) {
            val parameter = PlayerInterfaceProvider.getPlayUtil().createPreloadParameterBuilder()
                .createBuilder().setPreloadType(9).setAlbum(albumInfo).setAutoPlay(true).build()
            PlayerInterfaceProvider.getPlayerSdk().preload(parameter)
        }
        AppMethodBeat.o(45838)
    }

    /**
     * Copies the "start_point" (milliseconds) from the recommendation extension
     * into the album's start time in seconds.
     */
    internal fun setupStartPoint(album: Album) {
        AppMethodBeat.i(45847)
        // Any exception while reading the JSON goes to CommonUtils.handleException, and startTime
        // keeps its previous value.
        try {
            val extension = album.recItemV2?.getJSONObject("extension")
            if (extension != null)
                // Integer division truncates, so a start_point of 12500 ms gives a startTime of
                // 12; a null extension leaves startTime untouched.
                album.startTime = (extension.getIntValue("start_point") / 1000).toLong()
        } catch (e: Exception) {
            CommonUtils.handleException(e);
        }
        AppMethodBeat.o(45847)
    }
}
