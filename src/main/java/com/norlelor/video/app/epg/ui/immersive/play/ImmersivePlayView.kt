/*
 * Contract for the immersive player view. Callers give it albums, either as a whole list or from a
 * start index, switch full screen on or off, forward key events and window visibility, and manage
 * listeners. They drive its lifecycle through onPause, reset and destroy, and getView may return
 * null.
 */
package com.norlelor.video.app.epg.ui.immersive.play

import android.view.KeyEvent

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.view.ImmersiveViewContent

interface ImmersivePlayView {
    public fun onWindowVisibilityChanged(state: PlayWindowVisibility)

    fun getTag(): String

    public fun addListener(listener: ImmersiveListener)

    public fun setAlbums(albums: List<Album>)

    public fun setAlbumsAt(albums: List<Album>, start: Int)

    public fun setFullScreen(fullscreen: Boolean)

    abstract fun dispatchKeyEvent(event: KeyEvent): Boolean;

    public fun onPause()

    public fun removeListener(listener: ImmersiveListener?)

    public fun destroy()

    public fun getView(): ImmersiveViewContent?

    public fun isFullScreen(): Boolean

    public fun reset()

    public fun isReady(): Boolean

    fun isAttached(): Boolean
}
