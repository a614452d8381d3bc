package com.norlelor.video.lib.share.pugc.play

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.uikit.PugcPlayingItem
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants
import com.norlelor.video.lib.share.sdk.player.GalaVideoPlayerBuilder
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * The player of a PUGC detail list (a uikit page of PugcDetailListItems): plays the list's videos
 * one after another, each over the play window of the item that holds it, windowed or full
 * screen, through a PugcPlayerController, and tells its PlayListeners what the player does.
 */
class PlayerController(val page: Page, parent: ViewGroup?, playerParams: PlayerParams) {
    private val tag = PugcLog.tagWithHash("PUGCDetailPlayerController", this)
    private val listeners = mutableSetOf<PlayListener>()
    private val videos = mutableListOf<Album>()
    private var windowId = View.NO_ID
    private var listIndex = 0

    private val player = PugcPlayerController(
        page.root.context, page.root, parent ?: contentOf(page.root), playerParams, DetailPlayerCallback()
    )

    /** What the player of the detail list does, as its items and page hear it. */
    interface PlayListener {
        fun onPlayStarted() {}

        fun onPlayPaused() {}

        fun onVideoChanged(index: Int, album: Album) {}

        fun onScreenModeChanged(mode: ScreenMode) {}

        fun onAlbumLoaded(album: Album) {}

        fun onPlayCompleted() {}

        fun onPlayReleased() {}

        /** The playing video has reached the share of its length at which the follow guide may show. */
        fun onPlayProgressPercent(video: Album) {}
    }

    companion object {
        /** Share of a video's length at which onPlayProgressPercent is sent. */
        private const val PROGRESS_PERCENT = 50

        private fun contentOf(root: View): ViewGroup? =
            (root.context as? Activity)?.findViewById(android.R.id.content)
    }

    fun addListener(listener: PlayListener): Boolean = listeners.add(listener)

    val backKeyInterceptor: PugcPlayerController.BackKeyInterceptor
        get() = player.keyHandler

    val currentIndex: Int
        get() = player.playingIndex

    val count: Int
        get() = videos.size

    val isVideoReady: Boolean
        get() = player.player != null && player.isPlayingState()

    val hasNextVideo: Boolean
        get() = currentIndex < videos.size - 1

    val isSmallWindowed: Boolean
        get() = player.player != null && getScreenMode() == ScreenMode.WINDOWED

    val isPlayOnError: Boolean
        get() = player.errorShown

    /** The way the list last moved between videos: down to a later one, up to an earlier one. */
    var scrollDirection: ScrollDirection = ScrollDirection.IDLE
        private set

    val isScrolling: Boolean
        get() = page.root.isScrolling

    /** Ids of the item's play window and of the view in it that holds the player's window. */
    fun setPlayWindowIds(windowId: Int, containerId: Int) {
        this.windowId = windowId
    }

    /** The list's current item moved to video [index]: the direction it scrolled is kept for pingbacks. */
    fun setCurrentIndex(index: Int) {
        scrollDirection = when {
            index > listIndex -> ScrollDirection.DOWN
            index < listIndex -> ScrollDirection.UP
            else -> ScrollDirection.IDLE
        }
        listIndex = index
    }

    /** Appends the albums to the play list and returns the index of the first one. */
    fun insertAlbums(albums: List<Album>): Int {
        videos.addAll(albums)
        return player.appendVideoList(albums)
    }

    fun tryStartPlay(force: Boolean, index: Int, from: String) {
        PugcLog.info(tag, "tryStartPlay: index", index, "force", force, "from", from)
        placeWindowAt(index)
        player.tryStartPlay(force, index, from)
    }

    /** Lays the player's window over the play window of the item that holds video [index]. */
    private fun placeWindowAt(index: Int) {
        val itemView = findItemView(index) ?: return
        val window = itemView.findViewById<View>(windowId) ?: return
        val container = player.playContainer ?: return
        val windowLocation = IntArray(2)
        val containerLocation = IntArray(2)
        window.getLocationInWindow(windowLocation)
        container.getLocationInWindow(containerLocation)
        player.windowParams = PugcPlayerController.PlayerWindowLayoutParams(
            window.width, window.height,
            windowLocation[0] - containerLocation[0], windowLocation[1] - containerLocation[1]
        )
    }

    /** The attached item view whose item plays video [index]. */
    private fun findItemView(index: Int): View? {
        val root = page.root
        for (position in root.firstAttachedPosition..root.lastAttachedPosition) {
            val item = page.getItem(position) as? PugcPlayingItem ?: continue
            if (item.getIndex() == index) {
                return root.getViewByPosition(position)
            }
        }
        return null
    }

    fun pausePlayback() = player.pausePlay()

    fun resumePlayback() = tryStartPlay(false, currentIndex, "resumePlayback")

    fun stopPlayback() = player.releasePlay()

    fun switchToNext() {
        if (hasNextVideo) {
            tryStartPlay(true, currentIndex + 1, "switchToNext")
        }
    }

    fun exitFullScreen() = player.switchToWindow()

    fun isFullScreen(): Boolean = getScreenMode() == ScreenMode.FULLSCREEN

    fun getScreenMode(): ScreenMode = player.getScreenMode()

    fun canPlay(): Boolean = videos.isNotEmpty()

    fun reload() {
        player.releasePlay()
        tryStartPlay(true, currentIndex, "reload")
    }

    /** The vvauto value the next start reports (null: the default). */
    fun setSource(source: String?) = player.setVvautoForNextPlay(source)

    /** Tells the player that the list has no more videos after the last one. */
    fun sendNoMoreEvent() {
        player.onLastPageLoaded()
    }

    fun onNewIntent(intent: Intent) = player.onActivityStart()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        player.onActivityResult(requestCode, resultCode, data)

    fun onActivityPause() = player.onActivityPause()

    fun onActivityResume() = player.onActivityResume()

    fun onActivityDestroy() {
        listeners.clear()
        player.onActivityDestroy()
    }

    private inner class DetailPlayerCallback : PlayerCallback {
        override fun getPlaybackView(): View? = page.root.findFocus()

        override fun onExtraData(bundle: Bundle) {
        }

        override fun onPlayerConfigured(playerBuilder: IGalaVideoPlayerGenerator) {
            (playerBuilder as? GalaVideoPlayerBuilder)?.setEventListenerAt(PROGRESS_PERCENT) { _, video ->
                video.album?.let { album -> listeners.toList().forEach { it.onPlayProgressPercent(album) } }
            }
        }

        override fun onProgressChanged(index: Int) {
            videos.getOrNull(index)?.let { album -> listeners.toList().forEach { it.onVideoChanged(index, album) } }
        }

        override fun onNextVideo() {
            listeners.toList().forEach { it.onPlayStarted() }
        }

        override fun onLoadFinished() {
        }

        override fun onPlayEnded() {
            listeners.toList().forEach { it.onPlayReleased() }
        }

        override fun onSpecialEvent(type: SpecialEventConstants?, value: Any?) {
            if (type == SpecialEventConstants.TINY_BUY_SUCCESS_CODE) {
                player.replay()
            }
        }

        override fun onPrepared(video: IVideo) {
            video.album?.let { album -> listeners.toList().forEach { it.onAlbumLoaded(album) } }
        }

        override fun onVideoStarted(video: IVideo) {
            listeners.toList().forEach { it.onPlayStarted() }
        }

        override fun onVideoResumed(video: IVideo) {
            listeners.toList().forEach { it.onPlayStarted() }
        }

        override fun onWakeUped(video: IVideo) {
            listeners.toList().forEach { it.onPlayStarted() }
        }

        override fun onVideoPaused(video: IVideo) {
            listeners.toList().forEach { it.onPlayPaused() }
        }

        override fun onSleeped(video: IVideo) {
            listeners.toList().forEach { it.onPlayPaused() }
        }

        override fun onVideoCompleted(video: IVideo) {
            listeners.toList().forEach { it.onPlayCompleted() }
            // The list plays on by itself: the next video starts over its own item's window.
            switchToNext()
        }

        override fun onPlaybackFinished() {
            listeners.toList().forEach { it.onPlayCompleted() }
        }

        override fun onVideoStopped(video: IVideo) {
            listeners.toList().forEach { it.onPlayReleased() }
        }

        override fun onRelease() {
            listeners.toList().forEach { it.onPlayReleased() }
        }

        override fun onError(video: IVideo, error: IPlayerError): Boolean = false

        override fun onScreenModeSwitched(screenMode: ScreenMode) {
            PugcLog.info(tag, "onScreenModeSwitched", screenMode)
            listeners.toList().forEach { it.onScreenModeChanged(screenMode) }
        }
    }
}
