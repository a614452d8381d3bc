/*
 * Drives one video player that plays a list of albums inside playContainer and keeps it in step
 * with the host Activity, the top bar and a PlayerCallback. tryStartPlay is the single entry for
 * starting at an index: it replays, wakes or switches an existing player, or hands off to
 * waitForInitThenPlay, which waits for SDK init and then builds a player through startPlay and
 * fillPlayBundle. Player events come back through playerStateListener, which updates the private
 * state, playingIndex and the error flags and forwards each event to the callback. Lifecycle calls
 * are expected in Activity order, and onActivityResult must come before the resume that should
 * replay, because the stored result code decides replay and is cleared once a start consumes it.
 * Fullscreen and windowed switches, back-key handling and focus saving all go through the main
 * handler and the saved focus view.
 */
package com.norlelor.video.lib.share.pugc.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.api.EpgInterfaceProvider
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.app.player.api.PlayerSdkInitCallback
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.data.PlayerErrorType
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams
import com.norlelor.video.lib.share.sdk.player.util.PlayerIntentUtils
import com.norlelor.video.lib.share.utils.TagKeyUtil
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.util.isSameAlbum
import com.gitvvideo.letv.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * PUGC 播放器控制：负责播放器的创建、开播、窗口/全屏切换以及释放
 */
class PugcPlayerController(mContext: Context, private var listContainer: ViewGroup, var playContainer: ViewGroup?,
                           val playerParams: PlayerParams, onPUGCPlayerListener: PlayerCallback) {

    /**
     * The key is shared by every instance through the companion. waitForInitThenPlay marks
     * listContainer with it, and releasePlayer clears the mark, so only a container this class
     * marked is touched on release.
     */
    companion object {
        private val PLAYER_TAG_KEY: Int = TagKeyUtil.generateTagKey()
    }

    /**
     * This callback receives every forwarded player event and the extra hooks. It is also given to
     * the player builder as its special-event listener.
     */
    private val playerListener: PlayerCallback = onPUGCPlayerListener

    /**
     * 播放器实例
     */
    var player: IGalaVideoPlayer? = null
        /**
         * The player is assigned only in fillPlayBundle and set back to null only in
         * releasePlayer. A non-null value can still report isReleased, which tryStartPlay checks
         * for.
         */
        private set

    /**
     * Looks the view up by id inside playContainer. The result is null when the container is null
     * or the player has not added its view yet.
     */
    val playerView: View?
        get() {
            return playContainer?.findViewById(R.id.gala_player_view)
        }

    /**
     * 是否降级为窗口半屏播放
     */
    fun canUseWindowMode(): Boolean {
        // True when small windows are supported and either the Activity was not paused in
        // fullscreen, or a boss error happened and the stored result code does not ask for a
        // replay. Example: support on, pauseInFullScreen true and bossError false gives false, so
        // startPlay opens the new player in fullscreen.
        return isSupportWindowMode() && (!pauseInFullScreen || (bossError && !needReplayForResult()))
    }

    private var context = mContext

    fun isSupportWindowMode(): Boolean {
        return playerParams.supportSmallWindow
    }


    /**
     * 播放序列
     */
    private val videoList: MutableList<Album> = mutableListOf()

    /**
     * Used to run releases and screen-mode changes on the main thread. onActivityDestroy drops
     * everything still queued on it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 当前播放器的播放位置
     */
    var playingIndex = 0

    /**
     * When a start request targets this index and a player exists, tryStartPlay sends player event
     * 10. Every tryStartPlay that gets past the top-bar and window-mode checks resets it to -1.
     */
    var nextVideoIndex = -1

    /**
     * vvauto 参数，取用后重置为默认值
     */
    @Volatile
    private var vvautoValue: String = "2"

    /**
     * Written by onActivityResult and read by needReplay. It is reset to 0 once a replay or a
     * fresh player has consumed it, and 0 never triggers a replay.
     */
    private var activityResultCode = 0
    /**
     * Extras of the returned Intent. They reach the player only when a new player is built, under
     * "on_activity_result_data".
     */
    private var activityResultData: Bundle? = null

    private val logTag: String = PugcLog.tagWithHash("BasePUGCPlay", this)

    /**
     * 是否因鉴权问题（非VIP、试看结束）播放错误
     */
    var bossError: Boolean = false
        /**
         * Set to true only in onError, and only for the not-VIP and preview-finished error types.
         * It is cleared by releasePlayer and by the tryStartPlay paths that start or replay.
         */
        private set


    /**
     * While true, startPlay refuses to create a player, and keyHandler reports that the Activity
     * is not running.
     */
    var activityPaused: Boolean = false
    /**
     * 是否在全屏播放时进入后台
     */
    var pauseInFullScreen: Boolean = false
        /**
         * Recorded in onActivityPause from the player's screen mode. It is cleared by
         * onActivityStart and after any successful start, so a pause without a stop keeps it for
         * the next onActivityResume.
         */
        private set

    /**
     * Guards appends to videoList together with player.addPlaylist, and the bundle assembly in
     * startPlay that reads videoList.
     */
    private val lock = Any()

    /**
     * Geometry for the next player that gets built. Its defaults are all zero, which startPlay
     * rejects, so the host must set real values before playback can begin.
     */
    var windowParams: PlayerWindowLayoutParams = PlayerWindowLayoutParams()

    /**
     * Set by onError. While it is true, switchToFullScreen and switchToWindow do not auto-replay a
     * stopped player.
     */
    var errorShown: Boolean = false

    /**
     * The controller's own record of playback. The is*State helpers read this value, not the
     * player's flags. It is updated by the listener callbacks and by each command issued to the
     * player.
     */
    private var state: PugcPlayerState = PugcPlayerState.IDLE

    /**
     * The pending init-then-play subscription. It is disposed before a new one starts and on
     * release, so a late SDK init cannot start playback after release.
     */
    private var playDisposable: Disposable? = null

    /**
     * Set before entering fullscreen and focused again when fullscreen is left. It is cleared
     * after one use.
     */
    private var savedFocusView: View? = null

    /**
     * The host forwards key events here. Keys are consumed only while the player is fullscreen.
     */
    val keyHandler: BackKeyInterceptor = object : BackKeyInterceptor {

        override fun isActivityRunning(): Boolean {
            return !activityPaused
        }

        override fun onKeyEvent(event: KeyEvent): Boolean {
            // In any mode other than fullscreen, returning false lets the host handle the key
            // normally.
            if (ScreenMode.FULLSCREEN != player?.screenMode) {
                PugcLog.debug(logTag, "onKeyEvent videoPlayer?.handleKeyEvent not full screen, event", event.toString())
                return false
            }
            // The player gets the first chance at every key. Back handling below applies only when
            // the player did not handle it.
            var handled = player?.handleKeyEvent(event) ?: false
            PugcLog.debug(logTag, "onKeyEvent videoPlayer?.handleKeyEvent", handled, "screenMode",
                    player?.screenMode, ", event", event.toString())

            // 将按键传给播放器，如果播放器不处理，则在此处理返回键
            if (!handled && event.action == KeyEvent.ACTION_DOWN) {
                // Back or Escape on key-down only. Without small-window support the player is
                // released and WINDOWED is reported; with it, focus is restored and the player
                // shrinks. Both cases count as handled.
                if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    if (!isSupportWindowMode()) {
                        PugcLog.info(logTag, "onKeyEvent not support small window, handle back key")
                        changeToSmallWindow("KEYCODE_BACK")
                    } else {
                        PugcLog.info(logTag, "onKeyEvent support small window, handle back key")
                        restoreFocusView()
                        switchToWindow()
                    }
                    handled = true
                }
            }
            return handled
        }

        override fun hasPlayer(): Boolean {
            return player != null
        }
    }

    /**
     * 播放器状态监听，增加了部分状态切换监听
     */
    private val playerStateListener = object : OnPlayerStateChangedListener {
        // playingIndex follows whatever the player switched to, via indexOfAlbum. An album missing
        // from the list maps to index 0.
        override fun onVideoSwitched(video: IVideo, playlistChanged: Boolean, oldType: VideoSource, newType: VideoSource) {
            PugcLog.info(logTag, "onVideoSwitched")
            state = PugcPlayerState.VIDEO_SWITCHED
            playingIndex = indexOfAlbum(video.album)
            playerListener.onVideoSwitched(video, playlistChanged, oldType, newType)
        }

        override fun onVideoStarted(video: IVideo) {
            PugcLog.info(logTag, "onVideoStarted")
            playerListener.onVideoStarted(video)
        }

        override fun onAdStarted(video: IVideo, isFrontAd: Boolean) {
            PugcLog.info(logTag, "onAdStarted")
            playerListener.onAdStarted(video, isFrontAd)
        }

        override fun onAdEnd(userStop: Boolean, curPos: Int) {
            PugcLog.info(logTag, "onAdEnd")
            playerListener.onAdEnd(userStop, curPos)
        }

        override fun onStartRending(video: IVideo) {
            PugcLog.info(logTag, "onStartRending")
            // The state becomes PLAYING only when rendering starts, not in onVideoStarted, so
            // isPlayingState stays false during the start-up phase.
            state = PugcPlayerState.PLAYING
            playerListener.onStartRending(video)
        }

        override fun onScreenModeSwitched(newMode: ScreenMode) {
            PugcLog.info(logTag, "onScreenModeSwitched, newMode", newMode)
            // Leaving fullscreen for any mode returns focus to the view saved on entry.
            if (newMode != ScreenMode.FULLSCREEN) {
                restoreFocusView()
            }
            playerListener.onScreenModeSwitched(newMode)
        }

        override fun onVideoCompleted(video: IVideo) {
            PugcLog.info(logTag, "onVideoCompleted")
            state = PugcPlayerState.COMPLETED
            playerListener.onVideoCompleted(video)
        }

        override fun onError(video: IVideo, error: IPlayerError): Boolean {
            PugcLog.info(logTag, "onError")
            state = PugcPlayerState.ERROR
            // Only these two error types set bossError. Other errors change the state and
            // errorShown but leave bossError as it was.
            if (error.errorType == PlayerErrorType.AUTH_ERROR_NOT_VIP
                    || error.errorType == PlayerErrorType.PREVIEW_FINISH_ERROR) {
                PugcLog.info(logTag, "onError mIsBossError true")
                bossError = true
            }
            errorShown = true
            // The callback's answer is returned to the player unchanged.
            return playerListener.onError(video, error)
        }

        override fun onPlaybackFinished() {
            PugcLog.info(logTag, "onPlaybackFinished")
            // With small-window support and an ERROR state, the state stays ERROR so that later
            // checks still see the error. Otherwise the state becomes FINISHED.
            if (!isSupportWindowMode() || !isErrorState()) {
                state = PugcPlayerState.FINISHED
            }
            playerListener.onPlaybackFinished()
            // Without small-window support there is no window to fall back to, so the end of
            // playback releases the player and reports WINDOWED.
            if (!isSupportWindowMode()) {
                changeToSmallWindow("onPlaybackFinished")
            }
        }
    }

    /**
     * Asks the player directly, unlike isPlayingState, which reads the controller's state.
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun needReplayForResult(): Boolean {
        return needReplay(activityResultCode)
    }

    /**
     * Used when small windows are unsupported. The player is released first, then focus is
     * restored, then the callback is told the mode is WINDOWED even though no player remains.
     */
    private fun changeToSmallWindow(reason: String) {
        PugcLog.info(logTag, "changeToSmallWindowOnNotSupportSmallMode: from", reason)
        releasePlay()
        restoreFocusView()
        playerListener.onScreenModeSwitched(ScreenMode.WINDOWED)
    }

    /**
     * Only records the result; requestCode is not used. The next tryStartPlay or startPlay decides
     * whether the result means a replay.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PugcLog.info(logTag, "onActivityResult, resultCode", resultCode)
        activityResultCode = resultCode
        activityResultData = data?.extras
    }


    /**
     * 开播
     */
    fun onActivityResume() {
        PugcLog.info(logTag, "onActivityResume: tryStartPlay")
        activityPaused = false
        // A non-forced start at the current index. Without small-window support it continues only
        // if the Activity was paused while fullscreen.
        tryStartPlay(false, playingIndex, "onActivityResume")
    }


    /**
     * In Activity order onStart precedes onResume after a stop, so a full stop forgets the
     * fullscreen pause, while a pause alone keeps it.
     */
    fun onActivityStart() {
        activityPaused = false
        pauseInFullScreen = false
    }


    // 如果应用退出到后台，设置isPause状态
    fun onActivityPause() {
        activityPaused = true
        val activity = context as? Activity
        // A finishing Activity or an open top bar releases the player completely. Otherwise the
        // player is put to sleep and kept for resume.
        if (activity?.isFinishing == true || !EpgInterfaceProvider.getTopBarStatusMgr().isClosed(context)) {
            releasePlay()
        } else {
            // Read later by canUseWindowMode and tryStartPlay to return to fullscreen on resume.
            pauseInFullScreen = ScreenMode.FULLSCREEN == getScreenMode()
            PugcLog.info(logTag, "onActivityPause, pauseInFullScreenMode", pauseInFullScreen)
            PugcLog.info(logTag, "onActivityPause, isSleeping", player?.isSleeping)
            player?.let {
                // Sleeps only a player that is awake, so repeated pauses do not call sleep twice.
                if (!it.isSleeping) {
                    it.sleep()
                    state = PugcPlayerState.SLEEP
                }
            }
        }
    }

    /**
     * Activity 生命周期的释放播放器,这里做了线程保护
     */
    fun onActivityDestroy() {
        PugcLog.info(logTag,"onActivityDestroy: screenMode",getScreenMode())
        // Pending posts are dropped first, so no queued release or mode switch runs after destroy.
        // The releasePlay below posts again if it is called off the main thread.
        mainHandler.removeCallbacksAndMessages(null)
        playingIndex = 0
        // A fullscreen player reports onPlayEnded on the UI thread before it is released.
        if (ScreenMode.FULLSCREEN == getScreenMode()) {
            if (RunUtil.isUiThread()) {
                playerListener.onPlayEnded()
            } else {
                RunUtil.runOnUiThread { playerListener.onPlayEnded() }
            }
        }
        releasePlay()
    }

    /**
     * 设置播放序列
     */
    fun setVideoList(videoList: List<Album>) {
        // Replaces the whole sequence and the player's playlist. playingIndex is left unchanged,
        // so it may now point at a different album.
        PugcLog.info(logTag,"setVideoList, mVideoPlayer",player)
        this.videoList.clear()
        this.videoList.addAll(videoList)
        player?.setPlaylist(videoList)
    }

    /**
     * Returns the size before the append, which is the index of the first new album. Example: 5
     * albums plus 3 returns 5, and the new albums sit at indices 5 to 7.
     */
    fun appendVideoList(videoList: List<Album>): Int {
        val oldSize: Int
        synchronized(lock) {
            oldSize = this.videoList.size
            this.videoList.addAll(videoList)
            player?.addPlaylist(videoList)
        }
        return oldSize
    }

    /**
     * 按播放序列中的位置开播
     * 1.播放器不存在或已释放时，创建新的播放器实例
     * 2.播放序列为空时直接返回
     */
    fun tryStartPlay(force: Boolean, videoIndex: Int, from: String) {
        PugcLog.info(logTag, "tryStartPlay: from", from)
        var index = videoIndex
        // An out-of-range index falls back to 0 unless the list is empty, in which case nothing
        // happens. Example: size 3 with index 7 starts at 0.
        if (!ListUtils.isLegal(videoList, index)) {
            PugcLog.error(logTag, "tryStartPlay: invalid index, mVideoList.size", videoList.size,
                    ", videoIndex", index)
            if (videoList.isEmpty()) {
                return
            }
            index = 0
        }

        // Nothing starts while the top bar is open.
        if (!(EpgInterfaceProvider.getTopBarStatusMgr().isClosed(context))) {
            LogUtils.d(logTag, "tryStartPlay, topbar is not close!")
            return
        }

        PugcLog.info(logTag, "tryStartPlay force", force,
                        ", videoPlayer", player, "playingIndex", playingIndex,
                        "videoIndex", index, "mIsBossError", bossError,
                        "pauseInFullScreenMode", pauseInFullScreen,
                        "mVvfromNextVideoIndex", nextVideoIndex, ", mVideoList.size", videoList.size)

        // With window support, a live player clears the fullscreen-pause flag. Without it, only a
        // forced call or a resume after a fullscreen pause may continue.
        if (isSupportWindowMode()) {
            if (player != null && !(player?.isReleased == true)) {
                pauseInFullScreen = false
            }
        } else if (!force && !pauseInFullScreen) {
            // support window false， 需要判断是否是全屏播放
            return
        }

        // vv监控
        if (nextVideoIndex == index && player != null) {
            player?.notifyPlayerEvent(10, null)
        }
        // The marker is used at most once per start request.
        nextVideoIndex = -1

        // The container is shown before any of the start paths run.
        playContainer?.visibility = View.VISIBLE
        // mVideoList是播放序列，为空时不播放
        if (ListUtils.isEmpty(videoList)) {
            PugcLog.info(logTag, "tryStartPlay mVideoList is empty, direct return")
            return
        }

        // Same index as the current one. A playing state replays only when the stored result code
        // requires it. Otherwise a boss error either replays or rebuilds, or goes back to the
        // window when no replay is due.
        if (playingIndex == index) {
            if (isPlayingState()) {
                PugcLog.debug(logTag, "switchVideo: already playing")
                if (needReplay(activityResultCode) && player != null) {
                    player?.notifyUserRightsChanged()
                    player?.replay()
                    state = PugcPlayerState.REPLAY
                    playerListener.onNextVideo()
                    activityResultCode = 0
                    activityResultData = null
                }
                return
            } else if (bossError) {
                pauseInFullScreen = false
                if (needReplay(activityResultCode)) {
                    // A released player is treated as missing and cleaned up, so the path waits
                    // for init and builds a new one.
                    var p: IGalaVideoPlayer? = player
                    if (p?.isReleased == true) {
                        p = null
                        releasePlay()
                    }
                    if (p == null) {
                        waitForInitThenPlay(index)
                        return
                    } else {
                        bossError = false
                        errorShown = false
                        p.notifyUserRightsChanged()
                        p.replay()
                        state = PugcPlayerState.REPLAY
                        playerListener.onNextVideo()
                        pauseInFullScreen = false
                        activityResultCode = 0
                        activityResultData = null
                        return
                    }
                } else {
                    switchToWindow()
                    return
                }
            }
        }
        // Reaching this point means a normal start, so earlier error flags no longer apply.
        bossError = false
        errorShown = false

        // A missing or released player leads to waitForInitThenPlay, which builds a fresh player
        // at this index.
        var p: IGalaVideoPlayer? = player
        if (p?.isReleased == true) {
            p = null
            releasePlay()
        }
        if (p == null) {
            waitForInitThenPlay(index)
            return
        }

        // A different index wakes a sleeping player and updates playingIndex before the switch. It
        // then sends event 28 with the vvauto value, which popVvautoValue resets to its default.
        if (playingIndex != index) {
            playerListener.onProgressChanged(index)
            if (p.isSleeping) {
                p.wakeUp()
            }
            playingIndex = index
            // The new video reuses the player's current source type, or UNKNOWN if none can be
            // read.
            var video = createVideo(videoList[index])
            PugcLog.info(logTag, "switchVideo: invoke switchVideo", video)
            p.notifyPlayerEvent(28, popVvautoValue())
            p.switchVideo(video)
            state = PugcPlayerState.SWITCH_VIDEO
        } else {
            // For the same index on a live player, the order is: replay for a result code, then
            // wake from sleep, then replay a stopped player unless fullscreen may be
            // auto-advancing.
            val replay = needReplay(activityResultCode)
            PugcLog.info(logTag, "tryStartPlay isSleeping", p.isSleeping,
                    "isPlaying", p.isPlaying,
                    "isReleased", p.isReleased,
                    "needReplay", replay,
                    "activityResultCode", activityResultCode)
            if (replay) {
                p.notifyUserRightsChanged()
                p.replay()
                state = PugcPlayerState.REPLAY
                playerListener.onNextVideo()
            } else if (isSleepingState()) {
                p.wakeUp()
                state = PugcPlayerState.PLAYING
                playerListener.onNextVideo()
                // A player paused while fullscreen comes back fullscreen, so the callback is told
                // again.
                if (pauseInFullScreen) {
                    notifyScreenModeSwitched(ScreenMode.FULLSCREEN)
                }
            } else if (!p.isPlaying && !isFullScreenAutoPlay()) {
                p.replay()
                state = PugcPlayerState.REPLAY
                playerListener.onNextVideo()
            }
        }

        // These values have been consumed by whichever path ran, and the next start begins clean.
        pauseInFullScreen = false
        activityResultCode = 0
        activityResultData = null
    }

    /**
     * 等待播放器 SDK 初始化完成后在主线程开播
     */
    private fun waitForInitThenPlay(index: Int) {
        // The list is shown and tagged so that releasePlayer can undo it. playingIndex is set now
        // so that calls made during init already see the target.
        listContainer.visibility = View.VISIBLE
        listContainer.setTag(PLAYER_TAG_KEY, true)
        playingIndex = index
        playDisposable?.dispose()
        playDisposable = Observable.just(true)
                .flatMap(object : Function<Boolean, ObservableSource<out Boolean>> {
                    override fun apply(t: Boolean): ObservableSource<out Boolean> {
                        return sourceAfterInit(t)
                    }

                    private fun sourceAfterInit(t: Boolean): ObservableSource<out Boolean> {
                        // An initialized SDK continues at once. Otherwise initPlayerSdk emits once
                        // the SDK reports success.
                        val observable = if (PlayerInterfaceProvider.getPlayerSdk().isInitialized) {
                            Observable.just(t)
                        } else {
                            initPlayerSdk()
                        }
                        // The thread check runs on the thread that subscribes, because
                        // Observable.just emits synchronously. Only a call made off the main
                        // thread adds observeOn.
                        return if (Looper.getMainLooper() != Looper.myLooper()) { // 切回主线程
                            observable.observeOn(AndroidSchedulers.mainThread())
                        } else {
                            observable
                        }
                    }
                })
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        onInitFinished(t)
                    }

                    private fun onInitFinished(t: Boolean?) {
                        // The emitted value is ignored. startPlay runs its own checks again,
                        // because the state may have changed during init.
                        startPlay(index)
                    }
                })
    }

    private fun initPlayerSdk(): Observable<Boolean> {
        // Emits a single true and completes when the SDK reports success. The final false is
        // passed to initialize unchanged.
        return Observable.create { emitter ->
            PlayerInterfaceProvider.getPlayerSdk().initialize(context,
                    object : PlayerSdkInitCallback {
                        override fun onSuccess() {
                            PugcLog.info(logTag, "init player success")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    }, false)
        }
    }

    /**
     * 在mvideoplayer为空时,根据index创建播放器并开播
     */
    private fun startPlay(playIndex: Int) {

        PugcLog.info(logTag, "startPlay mVideoPlayer", player, ", playIndex", playIndex,
                        ", onActivityPaused", activityPaused)
        // Builds a player only when none exists and the Activity is not paused. Otherwise the call
        // does nothing.
        if (player == null && !activityPaused) {
            if (playContainer == null) {
                PugcLog.info(logTag, "playContainer is null")
                return
            }

            if (!(EpgInterfaceProvider.getTopBarStatusMgr().isClosed(context))) {
                LogUtils.d(logTag, "startPlay, topbar is not close!")
                return
            }

            val layoutParams = createLayoutParams(windowParams)


            // Any zero among the four values aborts. Example: the default all-zero params, or 960
            // by 540 with leftMargin 0, both stop here.
            if (layoutParams.leftMargin == 0 || layoutParams.topMargin == 0 ||
                    layoutParams.width == 0 || layoutParams.height == 0) {
                PugcLog.warn(logTag, "layoutParams is invalid")
                return
            }

            if (ListUtils.isEmpty(videoList)) {
                PugcLog.warn(logTag, "mVideoList is empty")
                return
            }

            var index = playIndex
            // An out-of-range index falls back to 0, the same rule tryStartPlay uses.
            if (!ListUtils.isLegal(videoList, index)) {
                PugcLog.warn(logTag, "mVideoList isLegal size=" + videoList.size + ", playIndex=" + index)
                index = 0
            }

            playContainer?.visibility = View.VISIBLE

            // 增加playingIndex同步
            playerListener.onProgressChanged(index)

            // The starting mode comes from canUseWindowMode: WINDOWED when allowed, otherwise
            // FULLSCREEN.
            val windowParams = PlayerWindowParams(if (canUseWindowMode()) ScreenMode.WINDOWED else ScreenMode.FULLSCREEN,
                    layoutParams)
            windowParams.setSupportWindowMode(isSupportWindowMode())
            synchronized(lock) {
                val bundle = Bundle()
                // 添加需要的播放信息type
                playerListener.onExtraData(bundle)
                fillPlayBundle(index, windowParams, bundle)
            }
            // A player built in fullscreen does not switch modes, so the listener is called
            // directly to inform the callback.
            if (windowParams.getScreenMode() == ScreenMode.FULLSCREEN) {
                playerStateListener.onScreenModeSwitched(ScreenMode.FULLSCREEN)
            }
            // 结果码已随 bundle 交给播放器，清空
            activityResultCode = 0
            activityResultData = null
            pauseInFullScreen = false
            PugcLog.info(logTag, "startPlay success, mVideoPlayer", player)

        }

    }

    /**
     * Maps the scope values 1, 2 and 3 to short-video types. Any other value, such as 0 or 7,
     * gives UPLOADER_DETAIL. Both the bundle and the builder use this mapping, so they always
     * agree.
     */
    private fun sourceTypeOf(scope: Int): SourceType {
        return when (scope) {
            1 -> SourceType.SHORT_RELATED
            2 -> SourceType.SHORT_MIX
            3 -> SourceType.SHORT_THEME
            else -> {
                SourceType.UPLOADER_DETAIL
            }
        }
    }

    /**
     * 组装播放的bundle信息并创建播放器
     */
    private fun fillPlayBundle(playIndex: Int, params: PlayerWindowParams, bundle: Bundle) {
        // Reads activityResultCode and activityResultData before startPlay clears them.
        bundle.putSerializable("videoType", sourceTypeOf(playerParams.playType))
        bundle.putInt("outpageresultcode", activityResultCode)
        bundle.putBundle("on_activity_result_data", activityResultData)

        bundle.putInt("skip_ad_play_source", 97)
        val playParams = PlayParams()
        playParams.playIndex = playIndex
        playParams.continuePlayList = videoList
        bundle.putSerializable("play_list_info", playParams)

        //统计数据
        bundle.putString("from", playerParams.from)
        bundle.putString("s3", playerParams.s3)
        bundle.putString("tab_source", playerParams.tabSource)
        bundle.putString("playlocation", playerParams.playLocation)

        bundle.putString("enter_qpid", playerParams.enterQpid)
        bundle.putString("st_type", playerParams.stType)
        bundle.putString("plyscene", "0")

        // The vvauto value is used by this start only, and the next start falls back to the
        // default.
        bundle.putString("vvauto_startup_key", popVvautoValue())

        val featureBundle = PlayerIntentUtils.getFeatureBundle(bundle)
        // The player's own auto-advance is turned off, so moving to the next album goes through
        // continuePlayNextVideo and tryStartPlay.
        featureBundle.putBoolean("enable_auto_play_next", false)

        val multiEventHelper = PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper() as IPlayerMultiEventHelper
        val builder = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(sourceTypeOf(playerParams.playType))
                .setContext(context)
                .setBundle(bundle)
                .setViewGroup(playContainer)
                .setWindowParams(params)
                .setOnPlayerStateChangedListener(playerStateListener)
                .setOnSpecialEventListener(playerListener)
                .setWindowZoomRatio(WindowZoomRatio(false, 0.54f))
                .setMultiEventHelper(multiEventHelper)
        // The callback may change the builder before it is built.
        playerListener.onPlayerConfigured(builder)
        player = builder.build()

        // 延迟开始渲染，直到触发 startRendering
        player?.setDelayStartRendering(true)
        // Called after the player instance exists and delayed rendering has been requested.
        playerListener.onLoadFinished()
    }

    /**
     * 设置下一次播放使用的 vvauto 参数，为空时使用默认值
     */
    fun setVvautoForNextPlay(vvauto: String?) {
        // Null restores the default "2".
        val newValue = vvauto ?: "2"
        PugcLog.info(logTag, "setVvautoForNextPlay: old", vvautoValue, "new", newValue)
        vvautoValue = newValue
    }

    /**
     * Returns the current value and resets it. Example: after setVvautoForNextPlay("x"), the first
     * pop returns "x" and the next returns "2".
     */
    private fun popVvautoValue(): String {
        val current = vvautoValue
        PugcLog.info(logTag, "popVvautoValue return", current)
        setVvautoForNextPlay(null)
        return current
    }

    /**
     * 重新播放
     */
    fun replay() {
        // Leaves the error flags and the stored result code as they are.
        PugcLog.info(logTag, "replay")
        player?.replay()
        state = PugcPlayerState.REPLAY
    }

    /**
     * Hides the container but keeps the player instance, so a later tryStartPlay reuses it.
     */
    fun stopPlay() {
        PugcLog.info(logTag, "stopPlay")
        playContainer?.visibility = View.GONE
        player?.stop()
        state = PugcPlayerState.STOP
    }

    /**
     * Hides the container and puts the player to sleep. The SLEEP state makes tryStartPlay wake it
     * for the same index.
     */
    fun pausePlay() {
        PugcLog.info(logTag, "pausePlay")
        playContainer?.visibility = View.GONE
        player?.sleep()
        state = PugcPlayerState.SLEEP
    }

    /**
     * A playing player is kept asleep. A player that is not playing, or no player at all, goes
     * through a full release.
     */
    fun pauseOrReleasePlay() {
        if (player?.isPlaying == true) {
            PugcLog.info(logTag, "pauseOrReleasePlay: pausePlay")
            pausePlay()
        } else {
            PugcLog.info(logTag, "pauseOrReleasePlay: releasePlay")
            releasePlay()
        }
    }

    /**
     * Reports WINDOWED when there is no player.
     */
    fun getScreenMode(): ScreenMode {
        return player?.screenMode ?: ScreenMode.WINDOWED
    }

    /**
     * 获取当前播放进度
     * @return
     */
    fun getCurrentPosition(): Int =
            player?.currentPosition ?: 0


    /**
     * 释放播放器
     */
    private fun releasePlayer() {
        // Must run on the main thread, which releasePlay ensures. It undoes only the listContainer
        // change made by waitForInitThenPlay, resets the flags, and disposes the pending init so
        // that no new player starts afterwards.
        PugcLog.info(logTag, "doReleasePlay")
        val tag = listContainer.getTag(PLAYER_TAG_KEY)
        if (tag is Boolean && tag) {
            listContainer.visibility = View.VISIBLE
            listContainer.setTag(PLAYER_TAG_KEY, null)
        }
        bossError = false
        errorShown = false
        player?.release()
        state = PugcPlayerState.RELEASE
        this.player = null
        playContainer?.removeAllViews()
        playContainer?.visibility = View.GONE
        playDisposable?.dispose()
    }

    fun releasePlay() {
        PugcLog.info(logTag, "releasePlay")
        // Off the main thread the release is posted, so it happens later and the player field is
        // still set until then.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            releasePlayer()
        } else {
            mainHandler.post { releasePlayer() }
        }
    }

    /**
     * 切换到全屏播放，播放器不存在时尝试开播
     */
    fun switchToFullScreen() {
        PugcLog.info(logTag, "switchToFullScreen")
        // Posted at the front of the queue, so it runs before other pending main-thread work.
        // Without a player it falls back to a non-forced start at playingIndex.
        mainHandler.postAtFrontOfQueue {
            if (player == null) {

                PugcLog.error(logTag, "switchToFullScreen: mVideoPlayer is null ")
                tryStartPlay(false, playingIndex, "switchToFullScreen")
            } else {
                captureFocusView()
                // A stopped player is replayed before it grows, unless an error is on screen.
                if (!player!!.isPlaying && !errorShown) {
                    player?.replay()
                    state = PugcPlayerState.REPLAY
                }
                player?.changeScreenMode(ScreenMode.FULLSCREEN)
            }
        }
    }

    fun clearError() {
        PugcLog.info(logTag, "clearError")
        // Delegates to the player only. bossError and errorShown stay as they are.
        player?.clearError()
    }


    fun saveFocusView() {
        // Public entry to capture the callback's playback view for a later focus restore.
        captureFocusView()
    }

    private fun captureFocusView() {
        this.savedFocusView = playerListener.getPlaybackView()
    }

    private fun restoreFocusView() {
        // A restore used once: the saved view gets focus and is dropped, so a second call does
        // nothing.
        savedFocusView?.requestFocus()
        savedFocusView = null
    }

    /**
     * 切换到窗口播放
     */
    fun switchToWindow() {
        PugcLog.info(logTag, "switchToWindow")
        // Mirrors switchToFullScreen, and also shows the list container. Without a player it only
        // logs.
        mainHandler.postAtFrontOfQueue {
            if (player == null) {
                PugcLog.error(logTag, "switchToWindow: mVideoPlayer is null ")
            } else {
                listContainer.visibility = View.VISIBLE
                if (!player!!.isPlaying && !errorShown) {
                    player?.replay()
                    state = PugcPlayerState.REPLAY
                }
                player?.changeScreenMode(ScreenMode.WINDOWED)
            }
        }
    }

    /**
     * 当前视频播放完成时,根据当前的播放位置决定是否自动播放下一个
     * @param changeToWindow 为true且处于全屏时不继续播放
     */
    fun continuePlayNextVideo(changeToWindow: Boolean, video: IVideo): Boolean {
        // The index comes from the finished video's album, not from the playingIndex field, and an
        // unknown album counts as 0. Example: size 4 with index 2 starts index 3; index 3 returns
        // to the window and reports the end.
        val playingIndex: Int = indexOfAlbum(video.album)
        PugcLog.info(logTag, "continuePlayNextVideo, current playingIndex", playingIndex)
        player?.let {
            // Returns false without advancing when the caller asks for the window and the player
            // is fullscreen. Without a player the result is false.
            if (changeToWindow && it.screenMode == ScreenMode.FULLSCREEN) {
                PugcLog.info(logTag, "continuePlayNextVideo and in full screen mode, no need to continue")
                return false
            }

            if (playingIndex < videoList.size - 1) {
                val nextIndex = playingIndex + 1
                // force is true so that the window-mode gate in tryStartPlay cannot block the
                // advance.
                tryStartPlay(true, nextIndex, "continuePlayNextVideo")
                PugcLog.info(logTag, "onVideoCompleted, auto play next index", nextIndex, "all size", videoList.size)
                return true
            } else {
                //注意，全播放完毕时,需要切换回窗口状态
                PugcLog.info(logTag, "onVideoCompleted, in last video auto to window mode, all size", videoList.size)
                it.changeScreenMode(ScreenMode.WINDOWED)
                playerListener.onPlaybackFinished()
            }
        }
        return false
    }

    private fun createLayoutParams(params: PlayerWindowLayoutParams): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(params.width, params.height)
        layoutParams.leftMargin = params.leftMargin
        layoutParams.topMargin = params.topMargin
        PugcLog.warn(logTag, "video player layout params width", layoutParams.width, "height",
                layoutParams.height, "leftMargin", layoutParams.leftMargin, "topMargin", layoutParams.topMargin)
        return layoutParams
    }

    /**
     * 根据不同的结果码，来决定是否要重新播放
     */
    private fun needReplay(resultCode: Int): Boolean {
        // Result codes 1, 10, 22, 12 and 13 ask for a replay. Any other code, including 0, does
        // not.
        return when (resultCode) {
            1 -> {
                PugcLog.info(logTag, "needReplayPlayer:true resultCode == 1")
                true
            }
            10 -> {
                PugcLog.info(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_FAVOURITE_RESULT_CODE")
                true
            }
            22 -> {
                PugcLog.info(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_BITSTREAM_RESULT_SUCCESS_CODE")
                true
            }
            12, 13 -> {
                PugcLog.info(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_SECOND_DAY_GIFT_RESULT_CODE")
                true
            }
            else -> {
                PugcLog.info(logTag, "needReplayPlayer: false, resultCode", resultCode)
                false
            }
        }
    }


    /**
     * 查找专辑在播放序列中的位置，找不到时返回0
     */
    fun indexOfAlbum(album: Album?): Int {
        // Returns the first matching index. An empty list or an unknown album gives 0, so 0 does
        // not prove the album is at the head.
        if (ListUtils.isEmpty(videoList)) {
            return 0
        }
        for (index in 0 until videoList.size) {
            if (videoList[index].isSameAlbum(album)) {
                return index
            }
        }
        return 0
    }

    fun isPlayingState(): Boolean {
        val isPlayingByPlayer = player?.isPlaying ?: false
        LogUtils.i(logTag, "isPlayingState: curState = ", state, ", isPlayingByPlayer=", isPlayingByPlayer)
        // The answer comes only from the controller's state. The player's flag is logged next to
        // it for comparison.
        return state.isPlayingState()
    }

    private fun isSleepingState(): Boolean {
        val isSleepingByPlayer = player?.isSleeping ?: false
        LogUtils.i(logTag, "isSleepingState: curState = ", state, ", isSleepingByPlayer=", isSleepingByPlayer)
        return state.isSleepingState()
    }

    private fun isSwitchVideoState(): Boolean {
        LogUtils.i(logTag, "isSwitchVideo: curState = ", state)
        return state.isSwitchVideo()
    }

    private fun isCompletedState(): Boolean {
        LogUtils.i(logTag, "isCompleted: curState = ", state)
        return state.isCompletedState()
    }

    fun isErrorState(): Boolean {
        LogUtils.i(logTag, "isErrorState: curState = ", state)
        return state.isErrorState()
    }

    private fun isFullScreenAutoPlay(): Boolean {
        // True only while the player is fullscreen and the state helpers report a video switch or
        // a completion, so tryStartPlay does not replay over a possible auto-advance.
        return if (ScreenMode.FULLSCREEN != player?.screenMode) {
            false
        } else {
            if (isSwitchVideoState() || isCompletedState()) {
                PugcLog.debug(logTag, "isFullScreenAutoPlay: may autoplay next,return")
                true
            } else {
                false
            }
        }
    }

    /**
     * UNKNOWN when there is no player.
     */
    private fun getSourceType(): SourceType = player?.sourceType ?: SourceType.UNKNOWN


    private fun createVideo(album: Album): IVideo {
        return PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder().sourceType(getSourceType()).album(album).build()
    }

    fun notifyScreenModeSwitched(modeMode: ScreenMode) {
        // Only informs the callback. The player's screen mode is not changed.
        playerListener.onScreenModeSwitched(modeMode)
    }

    fun onLastPageLoaded() {
        PugcLog.debug(logTag, "onLastPageLoaded")
        // Sends player event 29 with no payload. It does nothing without a player.
        player?.notifyPlayerEvent(29, null)
    }

    /**
     * Value type for window geometry. equals and hashCode cover all four fields, and since they
     * are mutable, changing them alters the hash. Example: width 1 and the rest 0 hash to 29791.
     */
    class PlayerWindowLayoutParams(var width: Int = 0, var height: Int = 0, var leftMargin: Int = 0,
                                   var topMargin: Int = 0) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return (other is PlayerWindowLayoutParams && this.width == other.width && this.height == other.height
                    && this.leftMargin == other.leftMargin && this.topMargin == other.topMargin)
        }

        override fun hashCode(): Int {
            var hashCode = this.width
            hashCode = 31 * hashCode + height
            hashCode = 31 * hashCode + leftMargin
            hashCode = 31 * hashCode + topMargin
            return hashCode
        }

        override fun toString(): String {
            return "PlayerWindowLayoutParams(width=$width, height=$height, leftMargin=$leftMargin, topMargin=$topMargin)"
        }
    }

    /**
     * The key hook the host calls. keyHandler implements it against this controller.
     */
    interface BackKeyInterceptor {
        fun onKeyEvent(event: KeyEvent): Boolean

        fun hasPlayer(): Boolean

        fun isActivityRunning(): Boolean
    }
}
