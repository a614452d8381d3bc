/*
 * Opens the album detail player page for an Album. It asks PugcWatchButtonHelper for a jump album
 * based on position. If one comes back, that album is passed and the builder is marked complete.
 * Otherwise the original album is passed, and the builder also gets the current tab source and
 * detail type 4. A null album returns without launching anything.
 */
package com.norlelor.video.pugc.util

import android.content.Context
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper
import com.norlelor.video.lib.share.sdk.player.PlayParams

/**
 * 播放页面跳转相关启动器
 */
class AlbumPlayLauncher {
    companion object Launcher {
        /**
         * Both branches set relatshortvd to the original album's tvQid, even when the page opens
         * on the jump album.
         */
        fun launchAlbumDetail(
            album: Album?, context: Context, from: String?, position: Int
        ) {
            AppMethodBeat.i(7830)
            if (album == null) {
                AppMethodBeat.o(7830)
                return
            }
            // A null result selects the fallback path below, so both setIsComplete and the also
            // block depend on it.
            val jumpAlbum = PugcWatchButtonHelper.getJumpAlbumInner(album, position)
            val builder = AlbumDetailPlayParamBuilder().apply {
                setIsComplete(jumpAlbum != null)
                this.from = from
                this.albumInfo = if (jumpAlbum != null) {
                    jumpAlbum
                } else {
                    album
                }
                val playParams = PlayParams()
                playParams.relatshortvd = album.tvQid
                this.playParam = playParams
            }.also { builder ->
                if (jumpAlbum == null) {
                    builder.tabSource = PingBackUtils.getTabSrc()
                    builder.mDetailType = 4
                }
            }
            PlayerInterfaceProvider.getPlayUtil().playerPageProvider
                .startAlbumDetailPlayerPage(context, builder)
            AppMethodBeat.o(7830)
        }
    }
}
