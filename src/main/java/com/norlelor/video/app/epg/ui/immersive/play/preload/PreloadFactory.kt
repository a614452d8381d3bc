/*
 * Picks a PreloadManager from a business type string. A carousel tab gets the carousel preloader,
 * a Pugc tab gets the Pugc preloader, and any other type gets a DummyPreload whose preloadAlbum
 * does nothing. The carousel check runs first, and each call builds a new instance.
 */
package com.norlelor.video.app.epg.ui.immersive.play.preload

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants

class PreloadFactory {
    fun create(businessType: String): PreloadManager {
        AppMethodBeat.i(74701)
        val preloadManager =
            if (HomeTabConstants.isImmersiveCarouselTab(businessType)) {
                ImmersivePreloadCarousel()
            } else if (HomeTabConstants.isImmersivePugcTab(businessType)) {
                ImmersivePugcPreload()
            } else {
                // Unknown types are logged as a warning but still yield a non-null manager, so
                // callers need no null check.
                ImmersiveLogger.warn("ImmersivePreloadFactory", "create dummy IImmersivePreload")
                DummyPreload()
            }
        AppMethodBeat.o(74701)
        return preloadManager
    }

    companion object {
        init {
            AppMethodBeat.i(74706)
            AppMethodBeat.o(74706)
        }
    }

    internal class DummyPreload : PreloadManager {
        override fun preloadAlbum(albumInfo: Album) {
            AppMethodBeat.i(80499)
            AppMethodBeat.o(80499)
        }
    }
}
