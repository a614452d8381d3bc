/*
 * Collects player lifecycle, seek, view-mode and play-next events and passes each one to a list of
 * pingback handlers, which holds a LongYuan handler and then a Babel handler. It also keeps the
 * state that those handlers and the page pingbacks share: the current video, the current event id,
 * the page session and the view mode. Most video-changing paths replace currentVideo first and
 * then call resetEventIds, which gives every handler one fresh event id unless a forced auto play
 * next is armed. They then notify the handlers and finally re-read the event id from UniPlayerSdk.
 * Page show and page stay pingbacks are paired through pageSession and pageShowTime.
 * onPlayerCreate registers babelInfoAdapter with BabelPingbackService, and onUserQuit clears it
 * again.
 */
package com.norlelor.video.app.player.framework.playerpingback

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.sdk.player.IMedia
import com.norlelor.sdk.player.IMediaPlayer
import com.norlelor.sdk.player.UniPlayerSdk
import com.norlelor.video.app.player.base.PlayerBaseCallback
import com.norlelor.video.app.player.framework.GalaPlayerViewMode
import com.norlelor.video.app.player.framework.IPingbackManager
import com.norlelor.video.app.player.framework.IVideoProvider
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback2.PingbackUtils2
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext
import com.norlelor.video.lib.share.sdk.pingback.IPingbackValueProvider
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem
import com.norlelor.video.lib.share.sdk.player.IEventInput
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.PlayerSettings
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub
import com.norlelor.video.player.bundle.utils.PlayBundleUtils
import com.norlelor.video.player.pingback.babel.BabelPingbackService
import com.norlelor.video.player.pingback.babel.IBabelPingbackInfoAdapter

/**
 * The constructor arguments are consumed in init. The context must implement IPingbackContext,
 * otherwise the cast in init throws a ClassCastException.
 */
class PingbackSender(
    context: Context,
    profile: PlayerSettings,
    bundle: Bundle,
    sourceType: SourceType,
    startupVideo: IVideo,
    videoPlayer: PlayerListenerHub?,
    videoProvider: IVideoProvider?
) : IMediaPlayer.OnBufferChangedListener, IMediaPlayer.OnPlayerNeedInfosListener, PlayerBaseCallback,
    IPingbackManager, IEventInput.OnUserSeekListener {

    companion object {
        private const val TAG: String = "Player/Lib/Pingback/PingbackSender"
        /**
         * This is the key used with getCommonPlayParams, so its value is read from the Babel
         * handler's play params.
         */
        private const val PARAM_OF_BI_PAGE: String = "plypaget"
    }

    private var hasUserQuit: Boolean
    /**
     * Guards onPlayerCreate so that its body runs at most once per instance.
     */
    private var playerCreated: Boolean
    private val playBundle: Bundle
    private val sourceType: SourceType
    /**
     * Replaced by every video-changing path. The babelInfoAdapter getters read it on each call, so
     * they always report the latest video.
     */
    private var currentVideo: IVideo
    /**
     * May start as null and be set later by setVideoPlayer. While it is null, currentPlayPosition
     * reports an empty string.
     */
    private var videoPlayer: PlayerListenerHub? = null
    private val videoProvider: IVideoProvider?
    private var forceAutoPlayNext: Boolean
    /**
     * The hex hash code suffix lets the log lines of separate instances be told apart.
     */
    private val logTag: String
    private var currentTvId: String
    /**
     * Starts as UNKNOWN. Page show and page stay pingbacks are tied to FULLSCREEN and INNER_WINDOW
     * only.
     */
    private var viewMode: GalaPlayerViewMode
    /**
     * Set by sendPlayerPageShowPingback and cleared to empty after a stay pingback. An empty value
     * means no page show is waiting for its stay pingback.
     */
    private var pageSession: String
    /**
     * Holds the server time of the last page show. A value of -1 means none is recorded.
     */
    private var pageShowTime: Long
    /**
     * Read from the bundle's "from" entry in initParamsOnPlayerCreate. setTVs2 may replace it
     * later.
     */
    private var fromSource: String
    /**
     * A cached copy of UniPlayerSdk's current event id, refreshed after handler notifications.
     */
    private var currentEventId: String
    private var playScene: String
    /**
     * Every fan-out method walks this list in insertion order, so the LongYuan handler always runs
     * before the Babel handler.
     */
    private val handlers: MutableList<IPingbackSenderHandler>
    /**
     * The typed references below let resetEventIds, getCommonPlayParams and clearBiParams address
     * one specific handler instead of the whole list.
     */
    private val longYuanHandler: IPingbackSenderHandler
    private val babelHandler: BabelPingbackSenderHandler
    /**
     * Each getter reads the sender's fields at call time, so BabelPingbackService sees live values
     * rather than a snapshot.
     */
    private val babelInfoAdapter: IBabelPingbackInfoAdapter

    init {
        // Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
        // id. Each early return or throw calls o first, so any new exit path must do the same.
        AppMethodBeat.i(71549)
        this.hasUserQuit = false
        this.playerCreated = false
        this.forceAutoPlayNext = false
        this.logTag = TAG + "@" + Integer.toHexString(hashCode())
        this.currentTvId = ""
        this.viewMode = GalaPlayerViewMode.UNKNOWN
        this.pageSession = ""
        // -1 means no page show has been recorded yet.
        this.pageShowTime = -1
        this.fromSource = ""
        this.currentEventId = ""
        this.playScene = ""
        this.handlers = ArrayList()
        // The getters only run when BabelPingbackService calls them after registration. This is
        // why the fields assigned further down in init are already set when they are read.
        this.babelInfoAdapter = object : IBabelPingbackInfoAdapter {
            // Derived from sourceType alone, so it does not change while the player is alive.
            override val rpage: String
                get() {
                    AppMethodBeat.i(48812)
                    val playerPagePingbackRpage =
                        PlayerPingbackUtils.getPlayerPagePingbackRpage(sourceType)
                    AppMethodBeat.o(48812)
                    return playerPagePingbackRpage
                }

            override val rpageSecssion: String
                get() {
                    AppMethodBeat.i(48819)
                    // Holds the session of the page show that is currently open, or an empty
                    // string if there is none.
                    val str = pageSession
                    AppMethodBeat.o(48819)
                    return str
                }

            override val playerEventId: String
                get() {
                    AppMethodBeat.i(48825)
                    val str = currentEventId
                    AppMethodBeat.o(48825)
                    return str
                }

            override val currnetTvId: String
                get() {
                    AppMethodBeat.i(48833)
                    // live videos are identified by their program id instead of the tv id
                    val tvId: String = if (!currentVideo.isLive) {
                        currentVideo.tvId
                    } else {
                        currentVideo.liveProgramId
                    }
                    AppMethodBeat.o(48833)
                    return tvId
                }

            override val currentAlbumId: String
                get() {
                    AppMethodBeat.i(48841)
                    val albumId = currentVideo.albumId
                    AppMethodBeat.o(48841)
                    return albumId
                }

            override val currentChannelId: String
                get() {
                    AppMethodBeat.i(48849)
                    val channelId =
                        PlayerPingbackUtils.getChannelId(currentVideo, sourceType)
                    AppMethodBeat.o(48849)
                    return channelId
                }

            override val currentSecondChannelId: String
                get() {
                    AppMethodBeat.i(48858)
                    // Non-live videos always report an empty string here.
                    var liveChannelId = ""
                    if (currentVideo.isLive) {
                        liveChannelId = currentVideo.liveChannelId
                    }
                    AppMethodBeat.o(48858)
                    return liveChannelId
                }

            override val currentPlayPosition: String
                get() {
                    AppMethodBeat.i(48864)
                    // Reports an empty string when no player is attached or when it is released.
                    // When neither the video nor an ad is playing, it reports stoppedPosition;
                    // otherwise it reports currentPosition. For example, during an ad it reports
                    // currentPosition.
                    this@PingbackSender.videoPlayer?.let { videoPlayer ->
                        if (videoPlayer.isReleased) {
                            AppMethodBeat.o(48864)
                            return ""
                        }
                        val playerPosition: String =
                            if (!videoPlayer.isPlaying && !videoPlayer.isAdPlaying) {
                                videoPlayer.stoppedPosition.toString()
                            } else {
                                videoPlayer.currentPosition.toString()
                            }
                        AppMethodBeat.o(48864)
                        return playerPosition
                    }
                    AppMethodBeat.o(48864)
                    return ""
                }

            override val playerPrtct: String
                get() {
                    AppMethodBeat.i(48870)
                    val prtct = PlayerPingbackUtils.getPrtct(sourceType)
                    AppMethodBeat.o(48870)
                    return prtct
                }

            override val plypaget: String
                get() {
                    AppMethodBeat.i(48879)
                    // Looked up in the Babel handler's play params, not in the bundle.
                    val bIPlypaget = getCommonPlayParams(PARAM_OF_BI_PAGE)
                    AppMethodBeat.o(48879)
                    return bIPlypaget
                }

            override val liveState: String
                get() {
                    val liveState: String
                    AppMethodBeat.i(48888)
                    // Only live source types produce a value: "onair" for a live video, "coming"
                    // for a live trailer, and an empty string otherwise. Any other source type
                    // always yields an empty string.
                    liveState = if (!SourceTypes.isLiveSourceType(sourceType)) {
                        ""
                    } else if (currentVideo.isLive()) {
                        "onair"
                    } else if (currentVideo.isLiveTrailer) {
                        "coming"
                    } else {
                        ""
                    }
                    AppMethodBeat.o(48888)
                    return liveState
                }

            // The keys "r", "c1" and "ve" are answered by this adapter's own getters. Any other
            // key falls through to babelHandler.getPlayParams. For example, "r" on a live video
            // returns its liveProgramId rather than its tvId.
            override fun getPlayerParam(key: String): String {
                val babelPlayParams: String
                AppMethodBeat.i(48896)
                if ("r" == key) {
                    babelPlayParams = currnetTvId
                } else if ("c1" == key) {
                    babelPlayParams = currentChannelId
                } else if ("ve" == key) {
                    babelPlayParams = playerEventId
                } else {
                    babelPlayParams = babelHandler.getPlayParams(key)
                }
                AppMethodBeat.o(48896)
                return babelPlayParams
            }

            override val globalEpgRpage: String
                get() {
                    AppMethodBeat.i(48904)
                    // These two values come from global app state in PingbackUtils2, not from this
                    // player.
                    val appTopRpage = PingbackUtils2.getAppTopRpage()
                    AppMethodBeat.o(48904)
                    return appTopRpage
                }

            override val globalEpgRpageSecssion: String
                get() {
                    AppMethodBeat.i(48911)
                    val appTopRpageSession = PingbackUtils2.getAppTopRpageSession()
                    AppMethodBeat.o(48911)
                    return appTopRpageSession
                }

            override val plyscene: String
                get() {
                    AppMethodBeat.i(48916)
                    val str = playScene
                    AppMethodBeat.o(48916)
                    return str
                }
        }
        this.playBundle = bundle
        this.sourceType = sourceType
        this.videoProvider = videoProvider
        this.currentVideo = startupVideo
        // Logs the context and the startup video when the sender is created.
        LogUtils.d(
            logTag,
            "initialize: context=$context", " ,startupVideo = ", startupVideo
        )
        this.videoPlayer = videoPlayer
        // The LongYuan handler is added first and the Babel handler second; this is the order
        // every fan-out uses.
        longYuanHandler =
            LongYuanPingbackSenderHandler(profile, bundle, sourceType, videoProvider)
        handlers.add(longYuanHandler)
        babelHandler = BabelPingbackSenderHandler(profile, bundle, sourceType, videoProvider)
        handlers.add(babelHandler)
        (context as IPingbackContext).setPingbackValueProvider(object : IPingbackValueProvider {
            override fun getValue(key: String?): PingbackItem? {
                AppMethodBeat.i(84568)
                LogUtils.d(logTag, "getValue: key=$key")
                if (key == "e") {
                    val item = PingbackItem(key, UniPlayerSdk.getInstance().getCurrentEventId())
                    AppMethodBeat.o(84568)
                    return item
                } else if (key == "ce") {
                    val item2 = PingbackItem(key, pageSession)
                    AppMethodBeat.o(84568)
                    return item2
                }
                AppMethodBeat.o(84568)
                return null
            }
        })
        AppMethodBeat.o(71549)
    }

    /**
     * Runs only once per instance. The event ids are reset before the handlers initialize their
     * params. The view mode comes from the bundle's "init_viewmode" entry, and a missing value or
     * one of the wrong type becomes UNKNOWN. A page show pingback goes out only when the player
     * starts in FULLSCREEN or INNER_WINDOW. A player that starts WINDOWED sends none until
     * onViewModeChanged moves it to FULLSCREEN.
     */
    fun onPlayerCreate() {
        var viewMode2: GalaPlayerViewMode
        AppMethodBeat.i(71467)
        LogUtils.i(logTag, ">>onPlayerCreate :")
        if (this.playerCreated) {
            AppMethodBeat.o(71467)
            return
        }
        this.playerCreated = true
        // If a forced auto play next was armed before creation, this call consumes it.
        resetEventIds()
        this.currentTvId = this.currentVideo.tvId
        initParamsOnPlayerCreate()
        var viewMode = this.playBundle.getSerializable("init_viewmode")
        if (viewMode !is GalaPlayerViewMode) {
            viewMode2 = GalaPlayerViewMode.UNKNOWN
        } else {
            viewMode2 = viewMode
        }
        this.viewMode = viewMode2
        if (this.viewMode == GalaPlayerViewMode.FULLSCREEN || this.viewMode == GalaPlayerViewMode.INNER_WINDOW) {
            sendPlayerPageShowPingback()
        }
        // The adapter is registered only after the event id and params are set up, so Babel
        // pingbacks read initialized state.
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(this.babelInfoAdapter)
        AppMethodBeat.o(71467)
    }

    /**
     * For each handler in turn, doInitParamsOnPlayerCreate runs before
     * doUpdateParamsOnInvokeVideoView. The event id is cached only after all handlers have run.
     */
    private fun initParamsOnPlayerCreate() {
        AppMethodBeat.i(71470)
        this.fromSource = PlayBundleUtils.getString(this.playBundle, "from")
        this.playScene = PlayBundleUtils.getString(this.playBundle, "plyscene")
        for (handler in this.handlers) {
            handler.doInitParamsOnPlayerCreate(this.currentVideo)
            handler.doUpdateParamsOnInvokeVideoView(true, this.currentVideo, true)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71470)
    }

    /**
     * The handlers are told first. The stay pingback is then sent from the still-open page
     * session, if any, and the adapter is detached last, so Babel reads nothing from this sender
     * afterwards.
     */
    fun onUserQuit() {
        AppMethodBeat.i(71471)
        LogUtils.i(logTag, "userQuit")
        for (handler in this.handlers) {
            handler.doOnUserQuit()
        }
        this.hasUserQuit = true
        sendPlayerPageStayPingback()
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(null)
        AppMethodBeat.o(71471)
    }

    /**
     * Keeps the same video and the same event ids. It only notifies the handlers and refreshes the
     * cached event id.
     */
    override fun onReplay() {
        AppMethodBeat.i(71473)
        LogUtils.d(logTag, ">> onReplay")
        for (handler in this.handlers) {
            handler.doOnReplay(this.currentVideo)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71473)
    }

    /**
     * currentVideo is replaced before resetEventIds, so doReset receives the new video while the
     * handlers still get the old one through oldVideo.
     */
    fun onVideoChange(video: IVideo) {
        AppMethodBeat.i(71475)
        LogUtils.d(logTag, ">> onVideoChange")
        val oldVideo = this.currentVideo
        this.currentVideo = video
        resetEventIds()
        for (handler in this.handlers) {
            handler.doOnVideoChange(oldVideo, this.currentVideo)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71475)
    }

    /**
     * Returns true when the play-next has been handled here, and the caller then stops.
     * getIVVVType compares the hdtype of the previous and next videos. -1 is handled with no
     * pingback, 0 sends a continue VV, and 1 sends a switch VV. -2 and any other value return
     * false, so the caller runs the normal play-next path. nextVideo must not be null;
     * onPlayNextNeedInfo checks this before calling.
     */
    private fun handleIvPlayNext(nextVideo: IMedia?): Boolean {
        AppMethodBeat.i(71477)
        LogUtils.d(logTag, ">> onIVPlaynext")
        if (nextVideo == null) {
            val nullPointerException =
                NullPointerException("null cannot be cast to non-null type com.norlelor.video.lib.share.sdk.player.data.IVideo")
            AppMethodBeat.o(71477)
            throw nullPointerException
        }
        // Throws a ClassCastException if the media is not an IVideo.
        val nextVideo2 = nextVideo as IVideo
        val prevVideo = this.currentVideo
        when (PlayerPingbackUtils.getIVVVType(
            PlayerPingbackUtils.getVideoHdtype(prevVideo),
            PlayerPingbackUtils.getVideoHdtype(nextVideo2)
        )) {
            -2 -> {
                AppMethodBeat.o(71477)
                return false
            }
            -1 -> {
                AppMethodBeat.o(71477)
                return true
            }
            0 -> {
                sendContinueVideoVV(prevVideo, nextVideo2)
                AppMethodBeat.o(71477)
                return true
            }
            1 -> {
                sendSwitchVideoVV(prevVideo, nextVideo2)
                AppMethodBeat.o(71477)
                return true
            }
            else -> {
                AppMethodBeat.o(71477)
                return false
            }
        }
    }

    /**
     * Unlike sendSwitchVideoVV, this does not reset the event ids, so the handlers keep the
     * current event id across the change.
     */
    private fun sendContinueVideoVV(prevVideo: IVideo?, nextVideo: IVideo) {
        AppMethodBeat.i(71479)
        LogUtils.d(logTag, ">> onIVPlayblockChangeSendContinueVV")
        this.currentVideo = nextVideo
        for (handler in this.handlers) {
            handler.doOnIVPlayblockChangeSendContinueVV(prevVideo!!, this.currentVideo)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71479)
    }

    /**
     * The event ids are reset after currentVideo is replaced, so doReset receives the next video.
     */
    private fun sendSwitchVideoVV(oldVideo: IVideo?, nextVideo: IVideo) {
        AppMethodBeat.i(71481)
        LogUtils.d(logTag, ">> onIVPlayblockChangeSendSwitchVideoVV")
        this.currentVideo = nextVideo
        resetEventIds()
        for (handler in this.handlers) {
            handler.doOnIVPlayblockChangeSendSwitchVideoVV(oldVideo, this.currentVideo)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71481)
    }

    /**
     * A change to the same mode is ignored, and the handlers are not notified. Moving from
     * FULLSCREEN or INNER_WINDOW to a windowed mode sends a stay pingback. Entering FULLSCREEN
     * from any mode except INNER_WINDOW sends a show pingback. For example, INNER_WINDOW to
     * FULLSCREEN sends nothing because the page session stays open.
     */
    override fun onViewModeChanged(
        from: GalaPlayerViewMode,
        to: GalaPlayerViewMode,
        layoutParams: ViewGroup.LayoutParams,
        zoomRatio: Float
    ) {
        AppMethodBeat.i(71482)
        LogUtils.i(
            logTag,
            ">> onViewModeChanged($to)",
            " ,changed = ",
            if (this.viewMode == to) java.lang.Boolean.valueOf(
                false
            ) else java.lang.Boolean.valueOf(true)
        )
        if (this.viewMode == to) {
            AppMethodBeat.o(71482)
            return
        }
        when (to) {
            com.norlelor.video.app.player.framework.GalaPlayerViewMode.SCROLL_WINDOWED, com.norlelor.video.app.player.framework.GalaPlayerViewMode.WINDOWED -> {
                if (from == com.norlelor.video.app.player.framework.GalaPlayerViewMode.FULLSCREEN || from == com.norlelor.video.app.player.framework.GalaPlayerViewMode.INNER_WINDOW) {
                    // sendPlayerPageStayPingback checks this.viewMode, which still holds the old
                    // mode at this point. Because of that, the stay pingback is sent instead of
                    // being skipped.
                    sendPlayerPageStayPingback()
                }
            }
            com.norlelor.video.app.player.framework.GalaPlayerViewMode.FULLSCREEN -> {
                if (from != com.norlelor.video.app.player.framework.GalaPlayerViewMode.INNER_WINDOW) {
                    sendPlayerPageShowPingback()
                }
            }
            else -> {
            }
        }
        // The mode is updated only after the pingbacks above. Moving this assignment earlier would
        // make every stay pingback here see a windowed mode and skip.
        this.viewMode = to
        for (handler in this.handlers) {
            handler.doOnViewModeChanged(from, to, layoutParams, zoomRatio)
        }
        AppMethodBeat.o(71482)
    }

    fun onPushUserInfoReady() {
        AppMethodBeat.i(71484)
        LogUtils.d(logTag, "onPushUserInfoReady")
        for (handler in this.handlers) {
            handler.doOnPushUserInfoReady()
        }
        AppMethodBeat.o(71484)
    }

    /**
     * A null video is ignored entirely: the handlers are not told and the event ids are left
     * unchanged.
     */
    fun onPlayListSwitched(video: IVideo?, params: PlayParams) {
        AppMethodBeat.i(71487)
        LogUtils.d(
            logTag,
            ">>onPlayListSwitched from=",
            params.from,
            ", video=",
            PlayerPingbackUtils.dumpPingbackVideoInfo(video)
        )
        if (video == null) {
            AppMethodBeat.o(71487)
            return
        }
        val prevVideo = this.currentVideo
        this.currentVideo = video
        resetEventIds()
        for (handler in this.handlers) {
            handler.doOnPlayListSwitched(prevVideo, this.currentVideo, params)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71487)
    }

    /**
     * No previous video is passed on, so the handlers only see the new live video.
     */
    fun switchToLiveVideo(video: IVideo) {
        AppMethodBeat.i(71488)
        LogUtils.d(
            logTag,
            ">>switchToLiveVideo video=",
            PlayerPingbackUtils.dumpPingbackVideoInfo(video)
        )
        this.currentVideo = video
        resetEventIds()
        for (handler in this.handlers) {
            handler.doSwitchToLiveVideo(video)
        }
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        AppMethodBeat.o(71488)
    }

    /**
     * One event id is created and shared by every handler. When a forced auto play next is armed,
     * the flag is cleared and doReset is skipped, so the old ids remain. The next VV is marked
     * instead through "vvfrom" on the LongYuan handler and "playmode" on the Babel handler. Only
     * one reset is affected per arming.
     */
    private fun resetEventIds() {
        AppMethodBeat.i(71490)
        // a forced auto play next keeps the current ids and marks the next vv as a continuation
        if (this.forceAutoPlayNext) {
            this.forceAutoPlayNext = false
            this.longYuanHandler.setPlayParams("vvfrom", "continue")
            this.babelHandler.setPlayParams("playmode", "6")
            AppMethodBeat.o(71490)
            return
        }
        val eventId = PingBackUtils.createEventId()
        for (handler in this.handlers) {
            handler.doReset(this.currentVideo, eventId)
        }
        AppMethodBeat.o(71490)
    }

    /**
     * Only the start and end of a seek are passed on. Cancel, progress and forbidden events are
     * ignored.
     */
    override fun onSeekBegin(progress: Long) {
        AppMethodBeat.i(71493)
        LogUtils.i(logTag, "onSeekBegin progress=", progress)
        for (handler in this.handlers) {
            handler.doOnSeekBegin(progress)
        }
        AppMethodBeat.o(71493)
    }

    override fun onSeekCancel(progress: Long) {
    }

    override fun onSeekEnd(progress: Long, viewProgress: Long, isSeekToLatest: Boolean) {
        AppMethodBeat.i(71495)
        LogUtils.i(logTag, "onSeekEnd(progress=", progress, ")")
        for (handler in this.handlers) {
            handler.doOnSeekEnd(progress)
        }
        AppMethodBeat.o(71495)
    }

    override fun onSeekProgressChanged(progress: Long, direction: Long, max: Long) {
    }

    override fun onSeekForbidden(progress: Long, direction: Long, type: Int) {
    }

    override fun onBufferStarted(iMediaPlayer: IMediaPlayer, iMedia: IMedia) {
        AppMethodBeat.i(71501)
        LogUtils.d(logTag, ">> onBufferStarted")
        if (!fromSource.contains("phone_dlna")) {
            fromSource.contains("phone")
        }
        AppMethodBeat.o(71501)
    }

    override fun onBufferEnd(iMediaPlayer: IMediaPlayer, iMedia: IMedia) {
        AppMethodBeat.i(71503)
        LogUtils.d(logTag, ">> onBufferEnd")
        if (!fromSource.contains("phone_dlna")) {
            fromSource.contains("phone")
        }
        AppMethodBeat.o(71503)
    }

    /**
     * Unlike the other paths, this reads the event id before the handlers run. The media is cast
     * to IVideo, so any other media type throws.
     */
    override fun onPreparingNeedInfo(player: IMediaPlayer, media: IMedia) {
        AppMethodBeat.i(71506)
        this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
        val oldVideo = this.currentVideo
        this.currentVideo = media as IVideo
        LogUtils.d(
            logTag, "onPreparingNeedInfo(player:" + player,
            " Video = ", PlayerPingbackUtils.dumpPingbackVideoInfo(
                this.currentVideo
            )
        )
        for (handler in this.handlers) {
            handler.doOnPreparingNeedInfo(oldVideo, this.currentVideo)
        }
        AppMethodBeat.o(71506)
    }

    /**
     * A null media does nothing. If handleIvPlayNext handles the media, nothing more happens.
     * Otherwise the video is switched without resetEventIds, so the handlers keep the current
     * event ids.
     */
    override fun onPlayNextNeedInfo(player: IMediaPlayer, media: IMedia?) {
        AppMethodBeat.i(71507)
        LogUtils.d(logTag, ">> onPlayNextNeedInfo(player:$player")
        if (media == null) {
            LogUtils.d(logTag, "<< onPlayNext invalid video!")
            AppMethodBeat.o(71507)
            return
        } else if (handleIvPlayNext(media)) {
            LogUtils.d(logTag, "<< onPlayNextNeedInfo isIV")
            AppMethodBeat.o(71507)
            return
        } else {
            val oldVideo = this.currentVideo
            this.currentVideo = media as IVideo
            for (handler in this.handlers) {
                handler.doOnPlayNextNeedInfo(oldVideo, this.currentVideo)
            }
            this.currentEventId = UniPlayerSdk.getInstance().getCurrentEventId()
            AppMethodBeat.o(71507)
            return
        }
    }

    /**
     * Ignored when fromSource is exactly "phone" or "scancast", or when it contains "phone_dlna".
     * Otherwise fromSource becomes s2 and each handler receives it. For example, a fromSource of
     * "phone_dlna_x" keeps its value.
     */
    override fun setTVs2(s2: String) {
        AppMethodBeat.i(71509)
        LogUtils.d(logTag, "setTVs2: s2 = ", s2)
        if (!(this.fromSource == "phone" || this.fromSource == "scancast")) {
            if (!fromSource.contains("phone_dlna")) {
                this.fromSource = s2
                for (handler in this.handlers) {
                    handler.doSetTvS2(s2)
                }
            }
        }
        AppMethodBeat.o(71509)
    }

    /**
     * This method and the two below forward to every handler unchanged; no state is kept here.
     */
    override fun setPlayerRequiredParams(key: String, value: String) {
        AppMethodBeat.i(71511)
        for (handler in this.handlers) {
            handler.setPlayerRequiredParams(key, value)
        }
        AppMethodBeat.o(71511)
    }

    override fun setPlayerRequiredParamsNoCache(key: String, value: String) {
        AppMethodBeat.i(71513)
        for (handler in this.handlers) {
            handler.setPlayerRequiredParamsNoCache(key, value)
        }
        AppMethodBeat.o(71513)
    }

    override fun removePlayerRequiredParams(key: String) {
        AppMethodBeat.i(71515)
        for (handler in this.handlers) {
            handler.removePlayerRequiredParams(key)
        }
        AppMethodBeat.o(71515)
    }

    /**
     * A null value is passed on as an empty string.
     */
    fun setPlayParams(key: String, value: String?) {
        AppMethodBeat.i(71516)
        for (handler in this.handlers) {
            handler.setPlayParams(key, value ?: "")
        }
        AppMethodBeat.o(71516)
    }

    override fun setBIExt1PingbckList(qpid_Ext1: Map<String, String>) {
        AppMethodBeat.i(71517)
        for (handler in this.handlers) {
            handler.doSetBIExt1PingbckList(qpid_Ext1)
        }
        AppMethodBeat.o(71517)
    }

    override fun appendBIExt1PingbckList(qpid_Ext1: Map<String, String>) {
        AppMethodBeat.i(71519)
        for (handler in this.handlers) {
            handler.doAppendBIExt1PingbckList(qpid_Ext1)
        }
        AppMethodBeat.o(71519)
    }

    /**
     * Affects only the next resetEventIds call, wherever it comes from.
     */
    override fun setNextVVForceAutoPlayNext() {
        AppMethodBeat.i(71520)
        LogUtils.d(logTag, "setNextVVForceAutoPlayNext")
        this.forceAutoPlayNext = true
        AppMethodBeat.o(71520)
    }

    /**
     * Returns the cached id when it is non-empty. Otherwise it asks the SDK and turns a null or
     * empty result into an empty string, so callers never receive null.
     */
    override fun getPlayerEventId(): String? {
        AppMethodBeat.i(71522)
        if (this.currentEventId.isEmpty()) {
            var s = UniPlayerSdk.getInstance().getCurrentEventId()
            if (s.isNullOrEmpty()) {
                s = ""
            }
            AppMethodBeat.o(71522)
            return s
        }
        val str = this.currentEventId
        AppMethodBeat.o(71522)
        return str
    }

    /**
     * This method and the location and VV-from methods below only forward to each handler in list
     * order.
     */
    fun setStopReason(cause: String) {
        AppMethodBeat.i(71524)
        LogUtils.i(logTag, "setStopReason，cause = ", cause)
        for (handler in this.handlers) {
            handler.doSetStopReason(cause)
        }
        AppMethodBeat.o(71524)
    }

    fun savePlaylocation(playlocation: String) {
        AppMethodBeat.i(71526)
        LogUtils.i(logTag, "savePlaylocation，playlocation = ", playlocation)
        for (handler in this.handlers) {
            handler.doSavePlaylocation(playlocation)
        }
        AppMethodBeat.o(71526)
    }

    fun restorePlaylocation() {
        AppMethodBeat.i(71527)
        LogUtils.i(logTag, "restorePlaylocation")
        for (handler in this.handlers) {
            handler.doRestorePlaylocation()
        }
        AppMethodBeat.o(71527)
    }

    fun setVVFrom(vvFrom: String, changeToNormalOnNewVV: Boolean) {
        AppMethodBeat.i(71529)
        LogUtils.i(
            logTag,
            "setVVFrom，vvFrom = ",
            vvFrom,
            "changeToNormalOnNewVV = ",
            java.lang.Boolean.valueOf(changeToNormalOnNewVV)
        )
        for (handler in this.handlers) {
            handler.doSetVVFrom(vvFrom, changeToNormalOnNewVV)
        }
        AppMethodBeat.o(71529)
    }

    /**
     * Starts a new page session stamped with server time. A session that is still open is
     * overwritten without a stay pingback for it.
     */
    override fun sendPlayerPageShowPingback() {
        AppMethodBeat.i(71531)
        this.pageSession = PlayerPingbackUtils.generatePageSession()
        this.pageShowTime = DeviceUtils.getServerTimeMillis()
        PlayerPingbackUtils.sendPlayerPageShowPingback(
            this.sourceType,
            this.pageSession,
            this.playBundle,
            getCommonPlayParams(PARAM_OF_BI_PAGE),
            this.fromSource
        )
        AppMethodBeat.o(71531)
    }

    /**
     * Skipped outside FULLSCREEN and INNER_WINDOW, or when no session is open. The stay time is
     * the current server time minus pageShowTime; for example, a show at 1000 and a stay at 6000
     * gives 5000. In test builds, a pageShowTime of 0 or less throws an Error instead of sending.
     */
    override fun sendPlayerPageStayPingback() {
        AppMethodBeat.i(71533)
        LogUtils.d(logTag, "sendPlayerPageStayPingback ,mCurrentViewMode = ", this.viewMode)
        if (this.viewMode != GalaPlayerViewMode.FULLSCREEN && this.viewMode != GalaPlayerViewMode.INNER_WINDOW) {
            LogUtils.d(
                logTag,
                "sendPlayerPageStayPingback ,return mCurrentViewMode = ",
                this.viewMode
            )
            AppMethodBeat.o(71533)
        } else if (this.pageSession.isEmpty()) {
            LogUtils.i(logTag, "sendPlayerPageStayPingback ,null page session ce")
            AppMethodBeat.o(71533)
        } else {
            val stayTime = DeviceUtils.getServerTimeMillis() - this.pageShowTime
            val build = Project.getInstance().build
            if (build.isApkTest && 0 >= this.pageShowTime) {
                val error = Error("player stay pingback uninitialized showtm ")
                AppMethodBeat.o(71533)
                throw error
            }
            PlayerPingbackUtils.sendPlayerPageStayPingback(
                this.sourceType,
                this.pageSession,
                stayTime,
                this.playBundle,
                getCommonPlayParams(PARAM_OF_BI_PAGE),
                this.fromSource
            )
            // Clearing the session makes a second call a no-op until the next page show.
            this.pageShowTime = -1
            this.pageSession = ""
            AppMethodBeat.o(71533)
        }
    }

    override fun mergeBIRecomParamsExt1(jsonString: String) {
        AppMethodBeat.i(71535)
        for (handler in this.handlers) {
            handler.doMergeBIRecomParamsExt1(jsonString)
        }
        AppMethodBeat.o(71535)
    }

    override fun restoreOriginalBIRecomParamsExt1() {
        AppMethodBeat.i(71537)
        for (handler in this.handlers) {
            handler.doRestoreOriginalBIRecomParamsExt1()
        }
        AppMethodBeat.o(71537)
    }

    /**
     * The tv id, tvs2 and s2 values come from the Babel handler's play params. The channel id and
     * the cached event id come from this sender.
     */
    override fun sendVideoStreamInfo(raSupport: String) {
        AppMethodBeat.i(71539)
        PlayerPingbackUtils.sendVideoStreamInfoPingback(
            raSupport,
            this.babelHandler.getPlayParams("r"),
            PlayerPingbackUtils.getChannelId(
                this.currentVideo, this.sourceType
            ),
            this.babelHandler.getPlayParams("tvs2"),
            this.babelHandler.getPlayParams("s2"),
            this.currentEventId
        )
        AppMethodBeat.o(71539)
    }

    /**
     * Only the Babel handler is consulted; the LongYuan handler's params are never read here.
     */
    override fun getCommonPlayParams(key: String): String {
        AppMethodBeat.i(71540)
        val playParams = this.babelHandler.getPlayParams(key)
        AppMethodBeat.o(71540)
        return playParams
    }

    /**
     * Forwards the startup video to each handler. currentVideo here is the argument, not the field
     * of the same name.
     */
    override fun fixStartupVideoPingbackParams(currentVideo: IVideo) {
        AppMethodBeat.i(71542)
        for (handler in this.handlers) {
            handler.fixStartupVideoPingbackParams(currentVideo)
        }
        AppMethodBeat.o(71542)
    }

    override fun setNextVVForceVVAuto(value: String) {
        AppMethodBeat.i(71544)
        for (handler in this.handlers) {
            handler.setNextVVForceVVAuto(value)
        }
        AppMethodBeat.o(71544)
    }

    /**
     * Replaces the player that currentPlayPosition reads from.
     */
    fun setVideoPlayer(player: PlayerListenerHub) {
        AppMethodBeat.i(71546)
        this.videoPlayer = player
        AppMethodBeat.o(71546)
    }

    /**
     * Affects only the Babel handler.
     */
    fun clearBiParams(card: Boolean, item: Boolean) {
        AppMethodBeat.i(71547)
        if (babelHandler != null) {
            babelHandler.clearBiParams(card, item)
        }
        AppMethodBeat.o(71547)
    }
}
