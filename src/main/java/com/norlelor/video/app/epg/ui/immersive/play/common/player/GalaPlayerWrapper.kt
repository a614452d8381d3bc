/*
 * Wraps one immersive-feed video player. It creates the player from a data model once the activity
 * is visible, puts it to sleep or releases it when the activity pauses or the player leaves its
 * window, and wakes, replays or rebuilds it on return. Playback callbacks from the builder update
 * a private play state and are published as events through the event publisher, which also carries
 * the key handler. Lifecycle and activity-result callbacks arrive through the callback registry,
 * and a login or VIP change between stop and start is stored as a result code that tryStartPlay
 * reads. setEventPublisher has to run before plugin loading or any publishing callback, and
 * setDataModel makes the first start attempt.
 */
package com.norlelor.video.app.epg.ui.immersive.play.common.player

import android.app.Activity
import android.content.Intent
import android.util.Pair
import android.view.KeyEvent
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.ImmersiveController
import com.norlelor.video.app.epg.ui.immersive.play.common.callback.CallbackRegistry
import com.norlelor.video.app.epg.ui.immersive.play.common.data.IPlayDataModel
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEventType
import com.norlelor.video.app.epg.ui.immersive.play.key.KeyCodes
import com.norlelor.video.app.epg.ui.immersive.play.utils.GuideAlbumHelper as AlbumUtils
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveTrace
import com.norlelor.video.app.player.api.PlayerSdkInitCallback
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventPublisher
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
import com.norlelor.video.lib.share.sdk.player.OnReleaseListener
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.data.PlayerErrorType

/**
 * @Package com.norlelor.video.app.epg.ui.immersive.play.common.player
 * @Description GalaPlayerWrapper
 */
class GalaPlayerWrapper (
    val builder: ImmersivePlayer,
    private val businessType: String,
    private val playerCreateCallback: Consumer<Boolean>
) : OnReleaseListener, OnPlayerStateChangedListener, OnSpecialEventListener {

    /**
     * Holds the builder's player id and the business type, so log lines from several wrappers can
     * be told apart.
     */
    private val tag = "GalaPlayerWrapper@" + builder.getPlayerId() + "@" + businessType

    /**
     * The handler gets this wrapper, and setEventPublisher subscribes it to the publisher and
     * attaches the publisher to it.
     */
    private val keyEventHandler = KeyCodes(this)

    private val callbackRegistry = CallbackRegistry()

    /**
     * Becomes STARTED on creation, PLAYING on start or first frame, PAUSED when pausePlay sleeps
     * the player, and COMPLETED, ERROR or RELEASE from callbacks. Only ERROR is read: isErrorState
     * uses it to keep playerIn and playerOut from waking or sleeping a failed player.
     */
    private var playState = PlayState.IDLE

    /**
     * Stays null until initPlayerAndStart creates a player, and is nulled again by releasePlayer
     * or the onRelease callback.
     */
    private var galaVideoPlayer: IGalaVideoPlayer? = null

    /**
     * Set by setDataModel; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataModel: IPlayDataModel

    /**
     * Set by setDataModel's sibling setEventPublisher; the plugin success callback and every
     * callback that publishes throw if it is still unset.
     */
    private lateinit var eventPublisher: EventPublisher<ImmersiveEventType>

    val player: IGalaVideoPlayer?
        get() = galaVideoPlayer

    /**
     * Starts true so the first setDataModel can create the player; pausePlay clears it,
     * onActivityVisible restores it, and tryStartPlay creates no player while it is false.
     */
    private var activityVisible: Boolean = true

    /**
     * Set when playerOut, or a creation while out of the window, puts the player to sleep, so that
     * playerIn knows to wake it; playerIn clears it at the end.
     */
    private var pausedByPlayerOut = false

    private var isPlayerOutWindow = false

    /**
     * Set by the data model's reset listener, so tryStartPlay rebuilds the player rather than
     * resuming it; initPlayerAndStart clears it after a successful build.
     */
    private var dataChanged = false

    /**
     * True from onStartRending until the next switch, creation or release; playerIn republishes
     * the first-frame event only when a frame was already shown.
     */
    private var hasRendered: Boolean = false

    private var currentAlbum: Album? = null

    /**
     * Login and VIP flags captured at ON_STOP; it stays null until the first stop, so
     * checkUserStateChange does nothing before then.
     */
    private var lastUserState: Pair<Boolean, Boolean>? = null

    /**
     * Registering with the builder routes release, playback-state and special events into the
     * override methods of this class.
     */
    init {
        callbackRegistry.addLifecycleCallback(this::onLifecycleChanged)
        callbackRegistry.addActivityResultCallback(this::onActivityResult)

        builder.addReleaseListener(this)
        builder.addStateListener(this)
        builder.addSpecialEventListener(this)
    }

    fun loadPlayerPlugin() {
        ImmersiveLogger.d(tag, "loadPlayerPlugin")
        // The success callback publishes through eventPublisher, so setEventPublisher must already
        // have been called.
        PlayerFactory.loadPlugin(
            builder.getContext(),
            false,
            object : PlayerSdkInitCallback {
                override fun onSuccess() {
                    ImmersiveLogger.d(tag, "loadPlugin: onSuccess")
                    eventPublisher.sendPluginLoaded()
                }
            }
        )
    }

    fun setDataModel(dataModel: IPlayDataModel) {
        this.dataModel = dataModel
        // The listener only raises the flag; the rebuild waits for the next tryStartPlay.
        dataModel.setOnDataResetListener{ dataChanged = true }
        // The builder's stored result code lets a result from a returning activity choose between
        // wake, replay and rebuild.
        tryStartPlay(builder.getResultCode())
    }

    fun onActivityVisible() {
        activityVisible = true
    }

    fun pausePlay() {
        activityVisible = false
        // The builder's context must be an Activity here, or this cast throws ClassCastException.
        val isyFinishing = (builder.getContext() as Activity).isFinishing

        ImmersiveLogger.d(tag, "pausePlay: galaVideoPlayer", galaVideoPlayer, ", isyFinishing", isyFinishing)

        if (isyFinishing) {
            // 退出时停止播放
            releasePlayer()
        } else {
            // 未退出时休眠播放器
            ImmersiveLogger.d(tag, "pausePlay: sleep = ", isSleeping())
            // Sleeps only a player that is awake, and marks PAUSED only when it really went to
            // sleep; with no player nothing changes.
            if (!isSleeping()) {
                galaVideoPlayer?.sleep()
                playState = PlayState.PAUSED
            }
        }
    }

    private fun isSleeping(): Boolean {
        return galaVideoPlayer?.isSleeping ?: false
    }

    fun isPlayerAlive(): Boolean {
        return galaVideoPlayer?.isReleased == false
    }

    fun isPlayerOutWindowState(): Boolean {
        return isPlayerOutWindow
    }

    fun playerIn() {
        isPlayerOutWindow = false

        // A player in error state is left as it is, but still gets the back-in-window notification
        // below.
        galaVideoPlayer?.apply {
            if (isErrorState()) {
                LogUtils.d(tag, "playerIn: isErrorState , don't wakeup")
                // 错误状态不恢复play
            } else if (pausedByPlayerOut || isSleeping) {
                LogUtils.d(tag, "playerIn: wakeup")
                wakeUp()
                // If no frame was rendered before sleeping, onStartRending will publish the
                // first-frame event instead.
                if (hasRendered) {
                    notifyPlayingAlbum(dataModel.playingAlbum)
                }
            }
            // 通知播放器回到窗口
            notifyPlayerEvent(42, null)
        }

        pausedByPlayerOut = false
    }

    fun playerOut() {
        isPlayerOutWindow = true

        galaVideoPlayer?.apply {
            // 通知播放器移出窗口
            notifyPlayerEvent(41, null)
            // The out-of-window notification is sent even in error state, but the return then
            // leaves pausedByPlayerOut false and the player awake.
            if (isErrorState()) {
                LogUtils.d(tag, "playerOut: isErrorState , don't sleep")
                return
            }
            pausedByPlayerOut = true
            sleep()
            LogUtils.d(tag, "playerOut: sleep")
        }

    }

    /**
     * Starts the callback registry and marks STARTED before checking the list, so when
     * ListUtils.isLegal rejects the playing position only an error is logged, no player exists and
     * playState is still STARTED.
     */
    private fun initPlayerAndStart() {
        ImmersiveTrace.mark("initPlayerAndStart")
        callbackRegistry.start()

        playState = PlayState.STARTED

        val dataList = dataModel.getDataList()
        val playingPos = dataModel.playingPos
        if (ListUtils.isLegal(dataList, playingPos)) {
            ImmersiveLogger.d(tag, "createAndStart: builder.screenmode", builder.getWindowParams()?.screenMode)
            galaVideoPlayer = PlayerFactory.create(builder, dataModel)
            hasRendered = false
            // Tells the owner a player was created and whether it was created while out of the
            // window.
            playerCreateCallback.accept(isPlayerOutWindow)
            // A player created while out of the window is put straight to sleep and flagged, so
            // that playerIn later wakes it.
            if(isPlayerOutWindow){
                galaVideoPlayer?.apply {
                    sleep()
                    pausedByPlayerOut = true
                    notifyPlayerEvent(41, null)
                }
            }
            // 清除状态
            builder.setResultCode(Activity.RESULT_CANCELED)
            // Extras go with the result code just cleared, so a later start attempt does not act
            // on the same result again; the new player is built from current data, so the change
            // flag resets.
            builder.setExtras(null)
            dataChanged = false
        } else {
            ImmersiveLogger.e(
                tag,
                "createAndStart: failed, list size",
                ListUtils.getCount(dataList),
                "playingPos",
                playingPos
            )
        }
    }

    /**
     * Decides in order: no player means create it if the activity is visible; a released player or
     * changed data means rebuild; a result code that needs a replay means rights notice plus
     * replay; a sleeping player is woken unless out of the window; an idle awake player is
     * replayed. For example, data reset while paused gives rebuild, while an unchanged sleeping
     * player gives wakeUp and a first-frame event.
     */
    private fun tryStartPlay(activityResultCode: Int) {
        ImmersiveLogger.d(tag, "tryStartPlay: activityResultCode", activityResultCode)

        // The early returns at the visibility check and the out-of-window check skip the final
        // clearing, so the stored result code survives for the next attempt.
        if (galaVideoPlayer == null) {
            // 尝试初始化播放器
            if (!activityVisible) {
                ImmersiveLogger.d(tag, "tryStartPlay: activityVisible=false , don't initPlayer")
                return
            }
            initPlayerAndStart()
            return
        } else {
            val needReplay = PlayerFactory.needReplay(activityResultCode)

            ImmersiveLogger.d(
                tag,
                "tryStartPlay isSleeping",
                galaVideoPlayer?.isSleeping,
                "isPlaying",
                galaVideoPlayer?.isPlaying,
                "isReleased",
                galaVideoPlayer?.isReleased,
                "needReplay",
                needReplay,
                "isDataChanged",
                dataChanged,
                "activityResultCode",
                activityResultCode
            )

            galaVideoPlayer?.apply {
                if (isReleased || dataChanged) {
                    ImmersiveLogger.d(tag, "tryStartPlay: releasePlay+initPlayerAndStart")
                    // The old player's mode is copied into the builder while the old player still
                    // exists, so the rebuilt player opens full screen or windowed as before.
                    builder.setScreenMode(if(isFullScreen()) ScreenMode.FULLSCREEN else ScreenMode.WINDOWED)
                    releasePlayer()
                    initPlayerAndStart()
                } else {
                    if (needReplay) {
                        ImmersiveLogger.d(tag, "tryStartPlay: notifyUserRightsChanged+replay")
                        notifyUserRightsChanged()
                        replay()
                        notifyPlayingAlbum(dataModel.playingAlbum)
                    } else if (galaVideoPlayer?.isSleeping == true) {
                        if (isPlayerOutWindow) {
                            ImmersiveLogger.d(tag, "tryStartPlay: isPlayerOutWindow=true , don't wakeUp ")
                            return
                        } else {
                            ImmersiveLogger.d(tag, "tryStartPlay: wakeUp")
                            wakeUp()
                            notifyPlayingAlbum(dataModel.playingAlbum)
                        }
                    } else {
                        // A player that is already playing is left untouched.
                        if (galaVideoPlayer?.isPlaying == false) {
                            ImmersiveLogger.d(tag, "tryStartPlay: replay")
                            replay()
                            notifyPlayingAlbum(dataModel.playingAlbum)
                        }
                    }
                }
            }
        }
        // 清除状态
        builder.setResultCode(Activity.RESULT_CANCELED)
        builder.setExtras(null)
    }

    /**
     * Called by the builder when the player is released; it only drops the reference and state,
     * and leaves the callback registry and hasRendered as they are, unlike releasePlayer.
     */
    override fun onRelease() {
        ImmersiveLogger.i(tag, "onRelease")
        playState = PlayState.RELEASE
        galaVideoPlayer = null
    }

    /**
     * Releases the player and the callback registry; initPlayerAndStart starts the registry again,
     * and with no player only the state is reset.
     */
    fun releasePlayer() {
        ImmersiveLogger.d(tag, "releasePlayer: galaVideoPlayer", galaVideoPlayer)

        ImmersiveTrace.end("releasePlay")

        galaVideoPlayer?.release()
        callbackRegistry.release()
        playState = PlayState.RELEASE

        galaVideoPlayer = null
        hasRendered = false
    }

    /**
     * Ignored with no player or an unchanged mode; the builder is updated first so a later rebuild
     * keeps the new mode.
     */
    fun changeScreenMode(newScreenMode: ScreenMode, from: String) {
        ImmersiveLogger.i(tag, "changeScreenMode: newScreenMode", newScreenMode, "from", from)
        if (galaVideoPlayer == null) {
            ImmersiveLogger.w(tag, "changeScreenMode: galaVideoPlayer is null")
            return
        }
        if (newScreenMode == galaVideoPlayer?.screenMode) {
            ImmersiveLogger.i(tag, "changeScreenMode: same mode, return")
            return
        }

        builder.setScreenMode(newScreenMode)

        galaVideoPlayer?.changeScreenMode(newScreenMode)
    }

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        return keyEventHandler.dispatchKeyEvent(keyEvent)
    }

    /**
     * Keeps the album as current and publishes the start; playState becomes PLAYING here as well
     * as on the first frame.
     */
    override fun onVideoStarted(video: IVideo?) {
        ImmersiveLogger.i(tag, "onVideoStarted: name", getVideoName(video))
        playState = PlayState.PLAYING
        currentAlbum = video?.getAlbum()
        eventPublisher.sendVideoStarted(video?.getAlbum())
    }

    override fun onVideoSwitched(
        video: IVideo?,
        playlistChanged: Boolean,
        oldType: VideoSource?,
        newVideoType: VideoSource?
    ) {
        hasRendered = false
        // Only the first component of the guide check is taken, and it is only logged.
        val (isCheckShowGuide) = ImmersiveController.checkShowGuide(businessType)
        val guideAlbum = dataModel.getDataList().firstOrNull()
        val isGuideAlbum = AlbumUtils.isGuideAlbum(guideAlbum?.album)
        // A guide album at the head of the list is removed from both the model and the player at
        // index 0, so the two lists keep the same indices.
        if (isGuideAlbum) {
            dataModel.removeAt(0)
            galaVideoPlayer?.removeVideo(0)
        }

        ImmersiveLogger.i(
            tag, "onVideoSwitched: name", getVideoName(video),
            "newType", newVideoType,
            "isGuideAlbum", isGuideAlbum,
            "checkShowGuide", isCheckShowGuide
        )

        // The model is told about the switch only after the guide item is removed.
        dataModel.onVideoSwitched(video, newVideoType)

        eventPublisher.sendVideoSwitched(video?.album)
    }

    override fun onVideoCompleted(video: IVideo?) {
        ImmersiveLogger.i(tag, "onVideoCompleted: name", getVideoName(video))
        playState = PlayState.COMPLETED

        // The guide counts as used only when it completes at position 0.
        if (dataModel.playingPos == 0 && AlbumUtils.isGuideAlbum(video?.album)) {
            // 播放完引导视图 保存沉浸式为使用过
            ImmersiveLogger.i(tag, "onVideoCompleted: video isGuideAlbum , savePlayerImmersiveUsed")
            ImmersiveController.markGuideUsed()
        }
    }

    override fun onPlaybackFinished() {
        ImmersiveLogger.i(tag, "onPlaybackFinished")
        playState = PlayState.COMPLETED
    }

    /**
     * Every error type sets ERROR and publishes the error; the branches only pick the log text,
     * and the method returns true in all cases.
     */
    override fun onError(video: IVideo?, error: IPlayerError): Boolean {
        ImmersiveLogger.i(tag, "onError: name", getVideoName(video), "error: ", error)
        val errorType = error.errorType
        when (errorType) {
            PlayerErrorType.PLAYER_STATUS_PREVIEW_FINISH -> {
                ImmersiveLogger.i(tag, "PLAYER_STATUS_PREVIEW_FINISH")
            }

            PlayerErrorType.PLAYER_STATUS_PREVIEW_FINISH -> {
                ImmersiveLogger.i(tag, "PLAYER_STATUS_PREVIEW_FINISH")
            }

            else -> {
                ImmersiveLogger.i(tag, "PLAYER_STATUS_ERROR")
            }
        }
        playState = PlayState.ERROR

        eventPublisher.sendPlayerError(video?.album)
        return true
    }

    private fun isErrorState(): Boolean {
        return playState == PlayState.ERROR
    }

    override fun onScreenModeSwitched(mode: ScreenMode?) {
        ImmersiveLogger.i(tag, "onScreenModeSwitched: mode", mode)

        // Records in the shared runtime environment whether playback is now full screen.
        AppRuntimeEnv.get().isHomeFullScreenPlay = ScreenMode.FULLSCREEN == mode

        eventPublisher.sendScreenModeChanged(ScreenMode.FULLSCREEN == mode)
    }

    override fun onStartRending(video: IVideo?) {
        ImmersiveTrace.mark("onStartRending")
        ImmersiveLogger.i(
            tag, "onStartRending: name",
            getVideoName(video), ", currentPosition ", galaVideoPlayer?.currentPosition
        )
        // Marks that a frame is on screen, which lets playerIn republish the album after a wake.
        hasRendered = true
        currentAlbum = video?.album
        notifyPlayingAlbum(video?.album)
    }

    /**
     * Shared by onStartRending and the wake and replay paths in playerIn and tryStartPlay; each
     * call sets PLAYING and republishes the first-frame event.
     */
    private fun notifyPlayingAlbum(album: Album?) {
        playState = PlayState.PLAYING

        // The elvis binds tighter than ==, so with no player the mode falls back to WINDOWED and
        // the flag becomes false.
        AppRuntimeEnv.get().isHomeFullScreenPlay = ScreenMode.FULLSCREEN == galaVideoPlayer?.screenMode ?: ScreenMode.WINDOWED

        eventPublisher.sendReceiveFirstFrame(album)
    }

    override fun onAdStarted(video: IVideo?, isFirstAdStarted: Boolean) {

    }

    override fun onAdEnd(userStop: Boolean, curPos: Int) {
    }

    private fun getVideoName(video: IVideo?): String? {
        return video?.getTvName()
    }

    /**
     * Also subscribes the key handler and attaches the publisher to it, so key handling works only
     * after this call.
     */
    fun setEventPublisher(eventPublisher: EventPublisher<ImmersiveEventType>) {
        this.eventPublisher = eventPublisher
        eventPublisher.subscribe(keyEventHandler)
        keyEventHandler.attach(eventPublisher)
    }

    fun appendData(dataList: List<IVideo>) {
        ImmersiveLogger.i(tag, "appendData, size", dataList.size)
        // With no player the videos are dropped here; the data model is not touched.
        galaVideoPlayer?.addVideoPlaylist(dataList)
    }

    fun removeVideos(start: Int, count: Int) {
        ImmersiveLogger.i(tag, "removeVideos, start", start, ",count", count)
        // With no player nothing is removed; the data model is not touched here either.
        galaVideoPlayer?.removeVideos(start, count)
    }

    /**
     * Only a repeated tab click is acted on, and it is published as a tab click with the centre
     * key code.
     */
    override fun onSpecialEvent(constants: SpecialEventConstants?, value: Any?) {
        when (constants) {
            SpecialEventConstants.TAB_REPEAT_CLICK -> {
                eventPublisher.sendTabClick(KeyEvent.KEYCODE_DPAD_CENTER)
            }

            else -> {}
        }
    }

    /**
     * ON_STOP saves the user state and ON_START compares against it; every event, including those
     * two, is then passed to the player if one exists.
     */
    private fun onLifecycleChanged(event: Lifecycle.Event) {
        ImmersiveLogger.d(tag, "onLifecycleChanged: event", event)
        when (event) {
            Lifecycle.Event.ON_START -> {
                checkUserStateChange()
            }

            Lifecycle.Event.ON_STOP -> {
                saveUserState()
            }

            else -> {

            }
        }
        //通知播放器生命周期更新
        galaVideoPlayer?.notifyPlayerEvent(39, event)
    }

    /**
     * Example: stopped while logged out, started logged in, so the first flags differ and
     * RESULT_FIRST_USER is stored, but only if no other result code is already stored. The
     * baseline is then refreshed.
     */
    fun checkUserStateChange() {
        if (lastUserState != null) {
            val currentUserState = Pair(
                GetInterfaceTools.getIGalaAccountManager().isLogin(builder.getContext()),
                GetInterfaceTools.getIGalaAccountManager().isVip
            )
            val isUserStateChange = isUserStateChanged(lastUserState!!, currentUserState)
            ImmersiveLogger.i(
                tag, "isUserStateChange", isUserStateChange,
                ", resultCode", builder.getResultCode()
            )
            if (isUserStateChange
                && builder.getResultCode() == Activity.RESULT_CANCELED
            ) {
                builder.setResultCode(Activity.RESULT_FIRST_USER)
            }
            lastUserState = currentUserState
        }
    }

    private fun isUserStateChanged(
        pre: Pair<Boolean, Boolean>,
        new: Pair<Boolean, Boolean>
    ): Boolean {
        // A change in either login or VIP counts.
        return pre.first != new.first || pre.second != new.second
    }

    /**
     * Resetting the result code here discards any code stored before the stop.
     */
    fun saveUserState() {
        lastUserState = Pair<Boolean, Boolean>(
            GetInterfaceTools.getIGalaAccountManager().isLogin(builder.getContext()),
            GetInterfaceTools.getIGalaAccountManager().isVip
        )
        builder.setResultCode(Activity.RESULT_CANCELED)
    }

    /**
     * The code and extras are kept in the builder for tryStartPlay, and any later result
     * overwrites them.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 存一下activity返回的resultCode
        ImmersiveLogger.d(tag, "onActivityResult: resultCode", resultCode)
        builder.setResultCode(resultCode)
        builder.setExtras(intent?.extras)
    }

    fun isPlaying(): Boolean {
        return galaVideoPlayer?.isPlaying == true
    }

    /**
     * Switches the player to the data model's next video; at the end of the list it does nothing.
     */
    fun playNext() {
        val dataList = dataModel.getDataList()
        val next = dataModel.playingPos + 1
        if (ListUtils.isLegal(dataList, next)) {
            // With no player nothing happens either.
            galaVideoPlayer?.switchVideo(dataList[next])
        }
    }

    /**
     * Asks the player when one exists, otherwise the builder's stored mode.
     */
    fun isFullScreen(): Boolean {
        return galaVideoPlayer?.let{ galaVideoPlayer ->
            ScreenMode.FULLSCREEN == galaVideoPlayer.screenMode
        } ?: builder.isFullScreen()
    }
}
