package com.norlelor.video.app.epg.ui.immersive.play

import android.view.KeyEvent
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.view.ImmersiveViewContent

/**
 * What an immersive tab's controller does: it takes the tab's listener, album pages and window
 * events, passes keys to the player and reports the player's state.
 */
interface IImmersiveController {
    var firstFrame: String

    fun setListener(listener: ImmersiveListener?)

    fun initialize(listener: ImmersiveListener)

    fun getView(): ImmersiveViewContent

    fun onPause()

    fun onWindowVisibilityChanged(event: PlayWindowVisibility)

    fun requestPlayNext()

    fun setAlbums(infos: List<Album>, onPageIn2DataLoadedCost: Int)

    fun hasData(): Boolean

    fun appendAlbums(infos: List<Album>)

    fun onTabFocusChanged(hasFocus: Boolean)

    fun requestShowPingBack()

    fun dispatchKeyEvent(event: KeyEvent): Boolean

    fun isPlayerReady(): Boolean

    fun isPlayerVisible(): Boolean
}
