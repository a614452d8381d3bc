/*
 * Preloads an album through the player SDK for the Pugc tab, using preload type 6 with auto-play
 * off, and does nothing while the SDK is not initialized.
 */
package com.norlelor.video.app.epg.ui.immersive.play.preload

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.player.api.PlayerInterfaceProvider

class ImmersivePugcPreload : PreloadManager {
    override fun preloadAlbum(albumInfo: Album) {
        AppMethodBeat.i(76380)
        if(PlayerInterfaceProvider.getPlayerSdk().isInitialized()) {
            val parameter = PlayerInterfaceProvider.getPlayUtil().createPreloadParameterBuilder()
                .createBuilder().setPreloadType(6).setAlbum(albumInfo).setAutoPlay(false).build()
            PlayerInterfaceProvider.getPlayerSdk().preload(parameter)
        }
        AppMethodBeat.o(76380)
    }
}
