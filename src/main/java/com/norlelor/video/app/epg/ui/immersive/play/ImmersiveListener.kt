package com.norlelor.video.app.epg.ui.immersive.play

/**
 * What the immersive player view tells its tab: the player went to or left full screen, more
 * albums are wanted, and the loading view was shown or hidden.
 */
interface ImmersiveListener {
    fun onFullScreenModeChanged()

    fun onNewDataRequest()

    fun onLoadingVisibilityChanged(visible: Boolean)
}
