package com.norlelor.video.app.epg.ui.immersive.play.common.player

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
import com.norlelor.video.lib.share.sdk.player.OnReleaseListener
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams

/**
 * What the immersive tab's player is made from: its context, source type, container, window
 * params (screen mode), the activity result kept for the next start, and the listeners the
 * created player reports to. PlayerFactory builds the player from it.
 */
class ImmersivePlayer(
    private val context: Context,
    private val sourceType: SourceType,
    private val playerId: Int
) {
    private val windowParams = PlayerWindowParams(ScreenMode.WINDOWED).apply { setSupportWindowMode(true) }

    private var playerContainer: FrameLayout? = null

    private var resultCode: Int = Activity.RESULT_CANCELED

    private var extras: Bundle? = null

    private val releaseListeners = mutableListOf<OnReleaseListener>()

    private val stateListeners = mutableListOf<OnPlayerStateChangedListener>()

    private val specialEventListeners = mutableListOf<OnSpecialEventListener>()

    fun getPlayerId(): Int = playerId

    fun getContext(): Context = context

    fun getSourceType(): SourceType = sourceType

    fun getResultCode(): Int = resultCode

    fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
    }

    fun getExtras(): Bundle? = extras

    fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    fun getWindowParams(): PlayerWindowParams? = windowParams

    fun setScreenMode(screenMode: ScreenMode) {
        windowParams.setScreenMode(screenMode)
    }

    fun isFullScreen(): Boolean = ScreenMode.FULLSCREEN == windowParams.screenMode

    fun setPlayerContainer(container: FrameLayout) {
        playerContainer = container
    }

    fun getPlayerContainer(): ViewGroup? = playerContainer

    fun addReleaseListener(listener: OnReleaseListener) {
        releaseListeners.add(listener)
    }

    fun addStateListener(listener: OnPlayerStateChangedListener) {
        stateListeners.add(listener)
    }

    fun addSpecialEventListener(listener: OnSpecialEventListener) {
        specialEventListeners.add(listener)
    }

    /**
     * The one state listener given to the created player: it passes each callback to every added
     * state listener, and the release to every release listener.
     */
    val stateDispatcher: OnPlayerStateChangedListener = object : OnPlayerStateChangedListener {
        override fun onRelease() {
            releaseListeners.forEach { it.onRelease() }
        }

        override fun onVideoStarted(video: IVideo?) {
            stateListeners.forEach { it.onVideoStarted(video) }
        }

        override fun onVideoSwitched(video: IVideo?, playlistChanged: Boolean, oldType: VideoSource?, newVideoType: VideoSource?) {
            stateListeners.forEach { it.onVideoSwitched(video, playlistChanged, oldType, newVideoType) }
        }

        override fun onVideoCompleted(video: IVideo?) {
            stateListeners.forEach { it.onVideoCompleted(video) }
        }

        override fun onPlaybackFinished() {
            stateListeners.forEach { it.onPlaybackFinished() }
        }

        override fun onError(video: IVideo?, error: IPlayerError): Boolean {
            var handled = false
            stateListeners.forEach { handled = it.onError(video, error) || handled }
            return handled
        }

        override fun onScreenModeSwitched(mode: ScreenMode?) {
            stateListeners.forEach { it.onScreenModeSwitched(mode) }
        }

        override fun onStartRending(video: IVideo?) {
            stateListeners.forEach { it.onStartRending(video) }
        }

        override fun onAdStarted(video: IVideo?, isFirstAdStarted: Boolean) {
            stateListeners.forEach { it.onAdStarted(video, isFirstAdStarted) }
        }

        override fun onAdEnd(userStop: Boolean, curPos: Int) {
            stateListeners.forEach { it.onAdEnd(userStop, curPos) }
        }
    }

    /**
     * The one special-event listener given to the created player, passing events to every added
     * listener.
     */
    val specialEventDispatcher: OnSpecialEventListener = object : OnSpecialEventListener {
        override fun onSpecialEvent(constants: SpecialEventConstants?, value: Any?) {
            specialEventListeners.forEach { it.onSpecialEvent(constants, value) }
        }
    }
}
