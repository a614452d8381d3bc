/*
 * Keeps one player helper per page and forwards detail-page playback calls to a PlayerController
 * it creates on initialize. getInstance finds or creates the helper for a page, initialize builds
 * the controller and registers the helper for key events and login changes, and releaseInstance
 * destroys it and removes both registrations. One broadcaster attached to the controller passes
 * each play event on to the listeners added through the helper. Every forwarding call does
 * nothing, or returns a fixed default, while no controller exists.
 */
package com.norlelor.video.lib.share.pugc.play

import android.content.Intent
import android.util.SparseArray
import android.view.KeyEvent
import android.view.ViewGroup
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher
import com.norlelor.video.pugc.dispatch.KeyEventDispatcher
import com.gitvvideo.letv.R
import java.util.concurrent.CopyOnWriteArraySet

class DetailPlayHelper private constructor(): PugcPlayerController.BackKeyInterceptor {
    private val tag: String = PugcLog.tagWithHash("PUGCDetailPlayHelper", this)
    private val lock = Any()

    companion object {
        private val TAG = PugcLog.tagWithHash("PUGCDetailPlayHelper", DetailPlayHelper::class.java)
        // One helper per page, keyed by the identity hash code of the page
        private val instances = SparseArray<DetailPlayHelper>()

        fun getInstance(page: Page?): DetailPlayHelper = getHelper(page)

        fun releaseInstance(page: Page?) = releaseHelper(page)

        // Builds the controller only on the first call for a page, and later calls with other
        // params keep the first controller and only log.
        fun initializeIfNeeded(page: Page, params: PlayerParams): DetailPlayHelper {
            return getInstance(page).also { helper ->
                if (helper.isInitialized) {
                    PugcLog.debug(TAG, "initializeIfNeeded: already initialized")
                } else {
                    PugcLog.info(TAG, "initializeIfNeeded: do initialize")
                    helper.initialize(playerParams = params, page = page)
                }
            }
        }

        // The helper is destroyed before it is removed, so its key and login registrations are
        // dropped. A null argument maps to key 0, the same slot getHelper uses, and a key that is
        // not present only logs a warning.
        private fun releaseHelper(any: Any?) {
            if (any == null) PugcLog.error(TAG, "releaseInstance: error: object is null")
            val key = any?.let(System::identityHashCode) ?: 0
            synchronized(instances) {
                val index = instances.indexOfKey(key)
                if (index >= 0) {
                    instances.valueAt(index).destroy()
                    instances.removeAt(index)
                    PugcLog.info(TAG, "releaseInstance: helper instance associated with key", key, "deleted")
                } else {
                    PugcLog.warn(TAG, "releaseInstance: helper instance associated with key", key, "NOT EXISTS")
                }
            }
        }

        // Lookup and creation run in one synchronized block, so two threads asking for the same
        // page get the same helper. The key is the identity hash code, not equals, so equal but
        // distinct pages get separate helpers, and every null argument shares the helper at key 0.
        private fun getHelper(any: Any?): DetailPlayHelper {
            if (any == null) PugcLog.error(TAG, "getInstance: error: object is null")
            val key = any?.let(System::identityHashCode) ?: 0
            var instance: DetailPlayHelper? = null
            synchronized(instances) {
                if (instances[key] == null) {
                    DetailPlayHelper().also { instances.put(key, it) }
                }
                instance = instances[key]
            }
            PugcLog.info(TAG, "getInstance: key", key, "return", instance)
            // The block above always stores a helper under key before reading it back, so this
            // assertion holds.
            return instance!!
        }
    }

    private var playControl : PlayerController? = null
    private val listeners = PlayListenerBroadcaster()

    fun initialize(parent: ViewGroup? = null, playerParams: PlayerParams, page: Page) {
        PugcLog.info(tag, "initialize")
        synchronized(lock) {
            // A second initialize returns here, before the dispatcher and login registrations
            // below, so the helper is never registered twice.
            if (playControl != null) {
                PugcLog.error(tag, "initialize", IllegalStateException("initialize again"))
                return
            }
            // The broadcaster is attached before playControl is published, so the controller has
            // its listener as soon as other threads can see it.
            playControl = PlayerController(page, parent, playerParams).apply { addListener(listeners) }
        }
        KeyEventDispatcher.getInstance().addListener(this)
        LoginCallbackRecorder.getInstance().addListener(loginListener)

    }

    /**
     * Returns false when there is no controller or no back key interceptor, and isActivityRunning
     * and handleKeyEvent use the same guard.
     */
    override fun hasPlayer(): Boolean {
        val control = getPlayControl()
        val interceptor = control?.backKeyInterceptor
        return control != null && interceptor != null && interceptor.hasPlayer()
    }

    override fun isActivityRunning(): Boolean {
        val control = getPlayControl()
        val interceptor = control?.backKeyInterceptor
        return control != null && interceptor != null && interceptor.isActivityRunning()
    }

    val isInitialized get() = getPlayControl() != null

    private fun getPlayControl(): PlayerController? = synchronized(lock) { playControl }

    /**
     * Both read 0 without a controller, so an empty list looks the same as an uninitialized
     * helper.
     */
    val currentIndex get() = getPlayControl()?.currentIndex ?: 0
    val count get() = getPlayControl()?.count ?: 0

    fun pausePlayback() = getPlayControl()?.pausePlayback()

    fun resumePlayback() = getPlayControl()?.resumePlayback()

    /**
     * The window ids and the index are set before the start call. Each step fetches the controller
     * again, so if destroy runs in between, the remaining steps are skipped.
     */
    fun tryStartPlay(force: Boolean, index: Int, from: String) {
        PugcLog.info(tag, "tryStartPlay: videoIndex", index, "force", force, "playControl", getPlayControl())
        getPlayControl()?.setPlayWindowIds(R.id.epg_suike_video_play_window, R.id.fl_suike_video_play_window)
        getPlayControl()?.setCurrentIndex(index)
        getPlayControl()?.tryStartPlay(force, index, from)
    }

    fun insertAlbum(album: Album) : Int = getPlayControl()?.insertAlbums(listOf(album)) ?: 0

    /**
     * In full screen, clicking a different index switches to the next video only if one exists,
     * and full screen is then left. For example, with current 2, clicking 3 when there is a next
     * video switches and exits, while clicking 2 just exits. Outside full screen, play is forced
     * at the clicked index.
     */
    fun onClickFullScreen(index: Int) {
        PugcLog.info(tag, "onClickFullScreen")
        if (isFullScreen()) {
            if (currentIndex != index && hasNextVideo) {
                getPlayControl()?.switchToNext()
            }
            getPlayControl()?.exitFullScreen()
        } else {
            getPlayControl()?.tryStartPlay(true, index, "onClickFullScreen")
        }
    }

    fun isFullScreen(): Boolean =  getPlayControl()?.isFullScreen() ?: false

    fun onNewIntent(intent: Intent) = getPlayControl()?.onNewIntent(intent)

    val isVideoReady: Boolean get() = getPlayControl()?.isVideoReady ?: false

    val hasNextVideo: Boolean get() = getPlayControl()?.hasNextVideo ?: false

    /**
     * Unlike the other checks, this defaults to true when there is no controller.
     */
    fun canPlay(): Boolean = getPlayControl()?.canPlay() ?: true

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = getPlayControl()?.onActivityResult(requestCode, resultCode, data)

    fun onPause() = getPlayControl()?.onActivityPause()

    fun onResume() = getPlayControl()?.onActivityResume()

    /**
     * The controller is cleared under the lock but destroyed outside it, so onActivityDestroy
     * never runs while the lock is held, and any call from here on sees no controller.
     */
    private fun destroy() {
        PugcLog.info(tag, "destroy")
        KeyEventDispatcher.getInstance().removeListener(this)
        var control: PlayerController?
        synchronized(lock) {
            control = playControl
            playControl = null
        }
        control?.onActivityDestroy()
        LoginCallbackRecorder.getInstance().removeListener(loginListener)
        ActivityResultDispatcher.setAlbum(null)
    }

    /**
     * Both login and logout reload the player, and reload does nothing once the controller is
     * gone.
     */
    private val loginListener = object : LoginCallbackRecorder.LoginCallbackRecorderListener {
        override fun onLogin(uid: String) {
            reload()
        }

        override fun onLogout(uid: String) {
            reload()
        }
    }

    private fun handleKeyEvent(event: KeyEvent): Boolean {
        val control = getPlayControl()
        val interceptor = control?.backKeyInterceptor
        return control != null && interceptor != null && interceptor.onKeyEvent(event)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean = handleKeyEvent(event)

    /**
     * This compares the mode with FULLSCREEN, so with no controller the null mode makes it true.
     */
    val isWindowed: Boolean get() = getPlayControl()?.getScreenMode() != ScreenMode.FULLSCREEN

    fun reload() = getPlayControl()?.reload()

    fun setSource(source: String?) = getPlayControl()?.setSource(source)

    fun addListener(listener: PlayerController.PlayListener): Boolean = listeners.addListener(listener)

    fun removeListener(listener: PlayerController.PlayListener): Boolean = listeners.removeListener(listener)

    /**
     * Each callback is passed on to every listener in the set. Each loop walks a snapshot of the
     * copy-on-write set, so a listener may add or remove listeners during a callback. Adding a
     * listener that is already present returns false and gives no duplicate events.
     */
    private class PlayListenerBroadcaster: PlayerController.PlayListener {
        private val listeners: CopyOnWriteArraySet<PlayerController.PlayListener> = CopyOnWriteArraySet()

        fun addListener(listener: PlayerController.PlayListener): Boolean = listeners.add(listener)

        fun removeListener(listener: PlayerController.PlayListener): Boolean = listeners.remove(listener)

        override fun onPlayStarted() = listeners.forEach { it.onPlayStarted() }

        override fun onPlayPaused() = listeners.forEach { it.onPlayPaused() }

        override fun onVideoChanged(index: Int, album: Album) = listeners.forEach { it.onVideoChanged(index, album) }

        override fun onScreenModeChanged(mode: ScreenMode) = listeners.forEach { it.onScreenModeChanged(mode) }

        override fun onAlbumLoaded(album: Album) = listeners.forEach { it.onAlbumLoaded(album) }

        override fun onPlayCompleted() = listeners.forEach { it.onPlayCompleted() }

        override fun onPlayReleased() = listeners.forEach { it.onPlayReleased() }

        override fun onPlayProgressPercent(video: Album) = listeners.forEach { it.onPlayProgressPercent(video) }
    }

    fun stopPlayback() = getPlayControl()?.stopPlayback()

    val isSmallWindowed: Boolean get() = getPlayControl()?.isSmallWindowed ?: false

    val isPlayOnError: Boolean get() = getPlayControl()?.isPlayOnError ?: false

    fun sendNoMoreEvent() = getPlayControl()?.sendNoMoreEvent()

    /**
     * Without a controller these return ERROR and false.
     */
    val scrollDirection: ScrollDirection
        get() = playControl?.scrollDirection ?: ScrollDirection.ERROR

    val isScrolling: Boolean
        get() = playControl?.isScrolling ?: false
}
