/*
 * Joins the special-event and player-state listener interfaces with extra playback hooks into one
 * callback type, which BasePlayControl's PlayerCallbackAdapter implements for
 * PugcPlayerController.
 */
package com.norlelor.video.lib.share.pugc.play

import android.os.Bundle
import android.view.View
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator as PlayerBuilder
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener

interface PlayerCallback : OnSpecialEventListener, OnPlayerStateChangedListener {

    /**
     * May return null; the default adapter returns the view focused inside the list container.
     */
    fun getPlaybackView(): View?

    fun onProgressChanged(index: Int)

    fun onExtraData(bundle: Bundle)

    fun onPlayerConfigured(playerBuilder: PlayerBuilder)

    fun onNextVideo()

    fun onLoadFinished()

    fun onPlayEnded()
}
