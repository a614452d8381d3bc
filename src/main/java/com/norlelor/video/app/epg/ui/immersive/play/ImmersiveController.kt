/*
 * Runs video playback for an immersive home tab. Album data, page visibility, plugin loading and
 * pause signals feed one reactive chain, and that chain starts the player only when all four
 * signals are true. Page lifecycle arrives through onWindowVisibilityChanged, and player events
 * come back through the EventPublisher into update. Delayed work such as pingbacks and play-next
 * goes through a MessageHandler that calls onReceiveMessage. initialize must run first, because it
 * subscribes to events, loads the player plugin and builds the chain; recyclePage undoes that so
 * initialize can run again. On the carousel tab a guide album may be put first until a storage
 * flag marks it used, and the next album's first frame image is preloaded when the page is left.
 */
package com.norlelor.video.app.epg.ui.immersive.play

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent

import androidx.core.util.Consumer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.target.BitmapTarget
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager.TopBarStatusListener
import com.norlelor.video.app.epg.ui.immersive.play.common.data.IPlayDataModel
import com.norlelor.video.app.epg.ui.immersive.play.common.player.GalaPlayerWrapper
import com.norlelor.video.app.epg.ui.immersive.play.common.player.ImmersivePlayer
import com.norlelor.video.app.epg.ui.immersive.play.common.player.PlayerFactory
import com.norlelor.video.app.epg.ui.immersive.play.data.ImmersiveDataModel
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEvent
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEventType
import com.norlelor.video.app.epg.ui.immersive.play.key.KeyCodeHelper
import com.norlelor.video.app.epg.ui.immersive.play.pingback.CarouselPingBackFactory
import com.norlelor.video.app.epg.ui.immersive.play.pingback.CarouselPingBackListener
import com.norlelor.video.app.epg.ui.immersive.play.preload.PreloadFactory
import com.norlelor.video.app.epg.ui.immersive.play.preload.PreloadManager
import com.norlelor.video.app.epg.ui.immersive.play.utils.GuideAlbumHelper
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger as ImmersiveLog
import com.norlelor.video.app.epg.ui.immersive.play.utils.PlayStepTracker
import com.norlelor.video.app.epg.ui.immersive.play.view.ImmersiveViewContent
import com.norlelor.video.datastorage.DataStorageManager
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventPublisher
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventSubscriber
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.MessageHandler
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.MessageReceiver
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.EventPriority
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.norlelor.video.lib.share.sdk.player.VideoSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * Acts as IImmersiveController and ImmersivePlayView for the tab, subscribes to its own
 * eventPublisher, and receives the messages its own handler dispatches.
 */
class ImmersiveController(activityContext: Context, private val businessType: String) : IImmersiveController, ImmersivePlayView,
    EventSubscriber<ImmersiveEventType>,
    MessageReceiver {

    private val logTag: String = "ImmersiveController@$businessType"

    /**
     * The raw player is used directly for container, screen mode and source type, while
     * playerController wraps the same instance for playback and key handling.
     */
    private val player: ImmersivePlayer = PlayerFactory().create(activityContext, businessType)

    private val eventPublisher: EventPublisher<ImmersiveEventType> = EventPublisher()

    private val dataModel: IPlayDataModel = ImmersiveDataModel(businessType)

    private val preloadManager: PreloadManager =
        PreloadFactory().create(businessType)

    /**
     * Messages posted here are delivered back to onReceiveMessage on this controller.
     */
    private val handler: MessageHandler = MessageHandler(this)

    /**
     * May be null, and every send goes through ?., so with no sender for this business type no
     * pingback is sent.
     */
    private val pingbackSender: CarouselPingBackListener? = CarouselPingBackFactory.create(businessType)

    // Screen mode saved when the page is left, applied again before play starts
    private var screenMode: ScreenMode = ScreenMode.WINDOWED

    /**
     * Given to the player wrapper; a true value means the player is ready, so the guide cover over
     * the video is hidden.
     */
    private val playerReadyConsumer: Consumer<Boolean> = Consumer {
        AppMethodBeat.i(42148)
        AppMethodBeat.i(42152)
        if (it) {
            immersiveView.setGuideCoverVisible(false)
        }
        AppMethodBeat.o(42152)
        AppMethodBeat.o(42148)
    }

    /**
     * When the task decides to go full screen, the wrapper switches the player to FULLSCREEN; the
     * task is fed focus, readiness, guide and window state from several methods below.
     */
    private val fullScreenTask: AutoFullScreenTask = AutoFullScreenTask().apply {
        setFullscreenListener {
            AppMethodBeat.i(42775)
            AppMethodBeat.i(42791)
            playerController.changeScreenMode(ScreenMode.FULLSCREEN, "initAutoFullScreenTask")
            AppMethodBeat.o(42791)
            AppMethodBeat.o(42775)
        }
    }

    /**
     * The context is cast to Activity, so constructing this controller with a non-Activity context
     * throws a ClassCastException.
     */
    private val immersiveView: ImmersiveViewContent = ImmersiveViewContent(activityContext as Activity, businessType)

    // Player wrapper; handles screen mode switching
    private var playerController = GalaPlayerWrapper(player, businessType, playerReadyConsumer)

    /**
     * Set true by the ON_PLUGIN_LOADED event; one of the four play-chain conditions.
     */
    private val loadingPluginSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Set true by onPause; one of the four play-chain conditions.
     */
    private val previewSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * True between handleShow and the next leave, stop or recycle; one of the four play-chain
     * conditions.
     */
    private val pageVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Set true by setAlbums once a non-empty list is stored; one of the four play-chain
     * conditions.
     */
    private val dataReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * True after ON_PLAYER_ERROR until a first frame, startPlay, leave or reuse; while true,
     * dispatchKeyEvent skips its guide and skip-key checks.
     */
    private var playerError = false

    private var listener: ImmersiveListener? = null

    /**
     * Guards initialize against running twice; recyclePage clears it.
     */
    private var started = false

    /**
     * Set when a show pingback is asked for before any data exists, so the first received frame
     * sends it.
     */
    private var pendingShow = false

    /**
     * Time from page-in to data loaded, in milliseconds; the play chain shortens its start delay
     * by it and then zeroes it.
     */
    private var dataLoadedCost = 0

    /**
     * Subscription of the play chain, disposed before a rebuild and on recycle.
     */
    private var chainDisposable: Disposable? = null

    /**
     * Keeps the top bar listener registered at most once between focus gain and page leave.
     */
    private var topBarRegistered = false

    /**
     * Kept so recyclePage can make the in-flight preload cancelable before stopping it by tag.
     */
    private var firstFrameRequest: ImageRequest? = null

    /**
     * Cover image URL read from the guide JSON "firstframe" field; used as the guide album's first
     * frame cover.
     */
    override var firstFrame: String = ""


    /**
     * Reacts to the top bar opening and closing by moving the player out and back in, and shifts
     * the view in step with the animations.
     */
    private val topBarListener = object : TopBarStatusListener {
        override fun beforeOpen() {
            AppMethodBeat.i(61130)
            ImmersiveLog.info(logTag, "beforeOpen , playerOut")
            // If the player keeps playing while moved out, the guide cover is hidden so it does
            // not sit over the video.
            playerController.playerOut()
            if (playerController.isPlaying()) {
                immersiveView.setGuideCoverVisible(false)
            }
            AppMethodBeat.o(61130)
        }

        override fun afterClose() {
            AppMethodBeat.i(61134)
            ImmersiveLog.info(logTag, "afterClose , playerIn")
            playerController.playerIn()
            AppMethodBeat.o(61134)
        }

        override fun onOpenAnimUpdate(fraction: Float, alpha: Float) {
            AppMethodBeat.i(61138)
            // fraction is the animation progress, so the view offset follows the open animation;
            // onCloseAnimUpdate applies the inverse.
            immersiveView.translateByOffset(fraction)
            AppMethodBeat.o(61138)
        }

        override fun onCloseAnimUpdate(fraction: Float, alpha: Float) {
            AppMethodBeat.i(61143)
            immersiveView.translateByInverseOffset(fraction)
            AppMethodBeat.o(61143)
        }
    }

    override fun setListener(listener: ImmersiveListener?) {
        this.listener = listener
    }

    fun getListener(): ImmersiveListener? {
        return listener
    }

    /**
     * Builds the chain that calls startPlay once the plugin, pause, visibility and data conditions
     * all hold, with a short delay for windowed play.
     */
    private fun buildPlayChain() {
        AppMethodBeat.i(81196)
        // Dropping the old subscription first keeps only one chain alive, so startPlay is not
        // triggered twice for one change.
        chainDisposable?.dispose()
        // All four subjects start with false, so combineLatest emits at once and then again on
        // every onNext, each time as an array of the four latest values.
        chainDisposable = Observable.combineLatest(
            arrayOf(
                loadingPluginSubject.hide(),
                previewSubject.hide(),
                pageVisibleSubject.hide(),
                dataReadySubject.hide()
            )
        ) {
            AppMethodBeat.i(52739)
            ImmersiveLog.info(
                logTag,
                "makeChain loadingPluginBehaviorSubject",
                it[0],
                "previewBehaviorSubject",
                it[1],
                "pageVisibleBehaviorSubject",
                it[2],
                "dataReadyBehaviorSubject",
                it[3]
            )
            AppMethodBeat.o(52739)
            it
        }.buffer(2, 1)
            .map {
                AppMethodBeat.i(71734)
                // Ready only when all four conditions of the latest emission are true
                val isCondition1 = it[0]
                val isCondition2 = it[1]
                var result = true
                if (!(isCondition2[0] as Boolean)) {
                    result = false
                } else if (!(isCondition2[1] as Boolean)) {
                    result = false
                } else if (!(isCondition2[2] as Boolean)) {
                    result = false
                } else if (!(isCondition2[3] as Boolean)) {
                    result = false
                }

                // If data was already ready in the previous state, this emission came from another
                // condition, so the data-load cost is dropped and no delay is applied for it.
                if (result) {
                    if (isCondition1[3] as Boolean) {
                        dataLoadedCost = 0
                    }
                }

                AppMethodBeat.o(71734)
                result
            }
            .switchMap {
                AppMethodBeat.i(63583)
                // switchMap cancels a pending delayed start when a new value arrives, so if a
                // condition turns false during the delay, startPlay is not called.
                val result = if (it) {
                    // Apply the saved screen mode before play starts
                    player.setScreenMode(screenMode)
                    // Windowed play waits until 300 ms have passed since data was loaded. For
                    // example, a cost of 120 gives a 180 ms delay, and a cost of 450 or full
                    // screen gives 0.
                    val delayTime =
                        if (player.isFullScreen() || dataLoadedCost >= 300) 0 else 300 - dataLoadedCost
                    ImmersiveLog.info(logTag, "makeChain delayTime", delayTime, "onPageIn2DataLoadedCost", dataLoadedCost)
                    // Zeroed so the same load cost is not subtracted again on the next start.
                    dataLoadedCost = 0
                    Observable.just(it).delay(delayTime.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    Observable.just(it)
                }
                AppMethodBeat.o(63583)
                result
            }
            .onErrorReturn {
                // An upstream error turns into a single false, which the filter drops, so
                // startPlay is not called for it.
                AppMethodBeat.i(82422)
                ImmersiveLog.error(logTag, "makeChain throwable", it)
                AppMethodBeat.o(82422)
                false
            }
            .filter {
                // Only true values reach startPlay; false states only cancel pending starts
                // through switchMap.
                AppMethodBeat.i(6522)
                val pass = it
                AppMethodBeat.o(6522)
                pass
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The delay runs off the main thread, so observeOn moves startPlay back to the
                    // main thread, where it touches views.
                    AppMethodBeat.i(78913)
                    startPlay()
                    AppMethodBeat.o(78913)
                }, {
                    AppMethodBeat.i(72600)
                    ImmersiveLog.info(logTag, "makeChain startPlay throwable", it)
                    AppMethodBeat.o(72600)
                })
        AppMethodBeat.o(81196)
    }

    /**
     * Wires the publisher, player plugin and data model, reads the guide first frame, then builds
     * the play chain; a second call before recyclePage does nothing.
     */
    override fun initialize(listener: ImmersiveListener) {
        AppMethodBeat.i(81198)
        if (started) {
            AppMethodBeat.o(81198)
            return
        }
        started = true
        setListener(listener)
        eventPublisher.subscribe(this)
        playerController.setEventPublisher(eventPublisher)
        playerController.loadPlayerPlugin()
        // The data model takes its source type from the player, with VideoSource.BODAN as its
        // video source.
        dataModel.setSourceType(player.getSourceType())
        dataModel.setVideSource(VideoSource.BODAN)
        // When the data model asks for more albums, the request goes to the current listener,
        // which may have been cleared by recycle.
        dataModel.setLoadMoreListener {
            AppMethodBeat.i(45816)
            AppMethodBeat.i(45823)
            getListener()?.onNewDataRequest()
            AppMethodBeat.o(45823)
            AppMethodBeat.o(45816)
        }
        // Pair.first tells whether the guide is shown, and Pair.second is its JSON; a parse
        // failure is only logged and firstFrame keeps its old value.
        val pair = checkShowGuide(businessType)
        if (pair.first) {
            try {
                val jsonObject = JSON.parse(pair.second) as JSONObject
                firstFrame = jsonObject.getString("firstframe")
            } catch (e: Exception) {
                ImmersiveLog.error(logTag, "parse json error", e)
            }
        }
        // Built last, so the chain starts from the current subject values and a fresh
        // dataLoadedCost.
        buildPlayChain()
        AppMethodBeat.o(81198)
    }

    override fun getView(): ImmersiveViewContent {
        return immersiveView
    }

    /**
     * Marks the pause (preview) condition of the play chain as met.
     */
    override fun onPause() {
        AppMethodBeat.i(81200)
        previewSubject.onNext(true)
        AppMethodBeat.o(81200)
    }

    override fun onWindowVisibilityChanged(event: PlayWindowVisibility) {
        AppMethodBeat.i(81202)
        ImmersiveLog.info(logTag, "onPlayWindowVisibleChanged: pageState", event)
        // Maps page states to handlers: show and page-in start visibility, hide and leave pause
        // play, reuse clears the error flag, dismiss and recycle tear down, stop and activity
        // pause pause play. Other states are ignored.
        when (event) {
            PlayWindowVisibility.ONRESUME, PlayWindowVisibility.ON_PAGE_IN -> handleShow()
            PlayWindowVisibility.ONHIDE, PlayWindowVisibility.ON_LEAVE_PAGE -> handleLeavePage()
            PlayWindowVisibility.ONREUSE_PAGE -> handleResume()
            PlayWindowVisibility.ONDISMISS, PlayWindowVisibility.ON_RECYCLE_PAGE -> recyclePage()
            PlayWindowVisibility.ONSTOP, PlayWindowVisibility.ON_ACTIVITY_PAUSE -> handleStop()
            else -> {
            }
        }
        AppMethodBeat.o(81202)
    }


    /**
     * Setting visibility true may complete the four conditions and start play through the chain.
     */
    private fun handleShow() {
        AppMethodBeat.i(81204)
        PlayStepTracker.mark("onShow")
        pageVisibleSubject.onNext(true)
        playerController.onActivityVisible()
        AppMethodBeat.o(81204)
    }

    /**
     * Pauses play and hides the container when the page is left, and preloads the current album's
     * first frame so it is ready on return.
     */
    private fun handleLeavePage() {
        AppMethodBeat.i(81206)
        if (topBarRegistered) {
            topBarRegistered = false
            TopBarStatusManager.removeListener(topBarListener)
            ImmersiveLog.info(logTag, "onLeavePage : unregister topBarStatusListener")
        }
        // resetHomeState saves the full-screen flag into screenMode before clearing it, and also
        // turns the visibility condition false, cancelling any pending start.
        resetHomeState()
        playerError = false
        // Drops pending pingbacks, clicks and play-next messages so none run after leaving.
        handler.removeCallbacksAndMessages(null)
        playerController.pausePlay()
        fullScreenTask.onPause()
        immersiveView.setPlayContainerVisible(false)
        // Skipped during recycle because recyclePage clears started first; only an accurate
        // playing album is preloaded.
        if (started && HomeTabConstants.isImmersiveCarouselTab(businessType)) {
            if (dataModel.isAccurateAlbum()) {
                ImmersiveLog.info(logTag, "preload playing album")
                preloadFirstFrame(dataModel.playingAlbum)
            } else {
                ImmersiveLog.info(logTag, "playing album is not accurate album , don't preload.")
            }
        }
        AppMethodBeat.o(81206)
    }

    private fun handleResume() {
        playerError = false
    }

    /**
     * Unlike handleLeavePage, this keeps the top bar listener, the error flag and the play
     * container visibility as they are.
     */
    private fun handleStop() {
        AppMethodBeat.i(81209)
        resetHomeState()
        handler.removeCallbacksAndMessages(null)
        playerController.pausePlay()
        fullScreenTask.onActivityPause()
        AppMethodBeat.o(81209)
    }

    /**
     * Reads the home full-screen flag before clearing it, so startPlay can restore that mode
     * through screenMode.
     */
    private fun resetHomeState() {
        AppMethodBeat.i(81211)
        screenMode =
            if (AppRuntimeEnv.get().isHomeFullScreenPlay()) ScreenMode.FULLSCREEN else ScreenMode.WINDOWED
        pageVisibleSubject.onNext(false)
        AppRuntimeEnv.get().setIsPlayInHome(false)
        AppRuntimeEnv.get().setHomeFullScreenPlay(false)
        AppMethodBeat.o(81211)
    }

    /**
     * Tears the controller down so a later initialize can start over: listener, chain, subjects,
     * data, cache, bitmap and first-frame request are all reset.
     */
    private fun recyclePage() {
        AppMethodBeat.i(81213)
        // Cleared before handleLeavePage, so its first-frame preload branch does not run.
        started = false
        setListener(null)
        handleLeavePage()
        // Overrides the mode that resetHomeState just saved, so a recycled page starts windowed.
        screenMode = ScreenMode.WINDOWED
        eventPublisher.clear()
        dataLoadedCost = 0
        // The chain is disposed before the subjects are set back to false, so those resets cannot
        // start or cancel play.
        chainDisposable?.dispose()
        pageVisibleSubject.onNext(false)
        previewSubject.onNext(false)
        loadingPluginSubject.onNext(false)
        dataReadySubject.onNext(false)
        dataModel.clear()
        clearCarouselCache()
        immersiveView.clearBitmap()
        // The request was made non-cancelable at creation; it is switched back so stopping tasks
        // by its tag can end it.
        firstFrameRequest?.setCancelable(true)
        ImageProviderApi.get().stopTasksByTag("ImmersiveController#onRecyclePage", "first_video_image_req_immersive")
        AppMethodBeat.o(81213)
    }

    /**
     * Only the carousel tab keeps its record in the memory cache, so only that tab clears it.
     */
    private fun clearCarouselCache() {
        AppMethodBeat.i(81215)
        if (HomeTabConstants.isImmersiveCarouselTab(businessType)) {
            CacheHelper.getMemoryCache().remove("immersive_carousel_mem_record_cache_key")
        }
        AppMethodBeat.o(81215)
    }

    /**
     * Only one play-next message is queued at a time; repeated calls while one is pending are
     * dropped.
     */
    override fun requestPlayNext() {
        AppMethodBeat.i(81216)
        if (handler.hasMessages(100)) {
            AppMethodBeat.o(81216)
            return
        }
        handler.sendMessage(handler.obtainMessage(100))
        AppMethodBeat.o(81216)
    }

    /**
     * Stores a new album list, with the guide album first when the guide is shown, marks data
     * ready for the play chain, and preloads the first album.
     */
    override fun setAlbums(infos: List<Album>, onPageIn2DataLoadedCost: Int) {
        AppMethodBeat.i(81218)
        PlayStepTracker.record("setData")
        // Copied so the guide album can be inserted without changing the caller's list.
        val finalAlbums = infos.toMutableList()
        clearCarouselCache()
        var hasGuideAlbum = false
        val pair = checkShowGuide(businessType)
        var guideAlbumUrl = ""
        if (pair.first) {
            try {
                val jsonObject = JSON.parse(pair.second) as JSONObject
                guideAlbumUrl = jsonObject.getString("guidevdid")
                val firstFrameUrl = jsonObject.getString("firstframe")
                // firstFrame is set before createGuideAlbum runs because the guide album uses it
                // as its cover.
                firstFrame = firstFrameUrl
            } catch (e: Exception) {
                ImmersiveLog.error(logTag, "parse json error", e)
            }
        }
        if (!StringUtils.isEmpty(guideAlbumUrl)) {
            finalAlbums.add(0, createGuideAlbum(guideAlbumUrl))
            hasGuideAlbum = true
        }
        ImmersiveLog.info(logTag, "setData: size", finalAlbums.size, "onPageIn2DataLoadedCost", onPageIn2DataLoadedCost)
        // An empty list, with no guide album, leaves data readiness and the model unchanged.
        if (finalAlbums.isEmpty()) {
            AppMethodBeat.o(81218)
            return
        }
        // Must be set before dataReadySubject emits, because that emission runs the chain, which
        // reads this cost.
        this.dataLoadedCost = onPageIn2DataLoadedCost
        dataReadySubject.onNext(true)
        dataModel.setData(finalAlbums)
        // Appends and deletes in the data model are mirrored to the player's playlist.
        dataModel.setAppendDataListener { data -> playerController.appendData(data) }
        dataModel.setDeleteListener { position, numbers -> playerController.removeVideos(position, numbers) }
        preloadManager.preloadAlbum(finalAlbums[0])
        // With a guide album first there is no first-frame cover to preload from the list, so this
        // step only runs for regular albums on the carousel tab.
        if (!hasGuideAlbum && HomeTabConstants.isImmersiveCarouselTab(businessType)) {
            ImmersiveLog.debug(logTag, "preload first video image ")
            preloadFirstFrame(finalAlbums[0])
        }
        AppMethodBeat.o(81218)
    }

    /**
     * Loads the album's first frame cover at the resized URL and stores the bitmap in the data
     * model, discarding it if a newer preload has replaced the URL.
     */
    private fun preloadFirstFrame(album: Album?) {
        AppMethodBeat.i(81220)
        val originalUrl = album?.spEpgClip?.fstFrmCov ?: ""
        if (originalUrl.isBlank()) {
            ImmersiveLog.warn(logTag, "preload video image failed : originalUrl is invalid! ")
            AppMethodBeat.o(81220)
            return
        }
        val reqUrl = buildImageUrl(originalUrl)
        // Recording the URL first lets the callback compare against it, so a late result from an
        // older request is ignored.
        dataModel.setBitmapUrl(reqUrl, originalUrl)
        firstFrameRequest = ImageRequest(reqUrl)
        firstFrameRequest?.apply {
            setTag("first_video_image_req_immersive")
            // Not cancelable while in flight; recyclePage makes it cancelable before stopping it
            // by tag.
            setCancelable(false)
            ignoreSameRequest()
            async(true)
            ImmersiveLog.debug(logTag, "preload video image request start for reqUrl=", reqUrl)
            setPingBackProvider(ImagePingBackProvider(url))
            ImageProviderApi.get().load(this).into(object : BitmapTarget() {
                override fun onBitmapReady(request: ImageRequest?, resource: Bitmap?) {
                    AppMethodBeat.i(83653)
                    val imgReqUrl = request?.url ?: ""
                    ImmersiveLog.debug(logTag, "preload video image onResourceReady, drawable=", resource, " for imgReqUrl=", imgReqUrl)
                    // Stored only if the finished request matches the latest requested URL and a
                    // bitmap arrived.
                    if (imgReqUrl == dataModel.getBitmapReqUrl() && resource != null) {
                        dataModel.setBitmap(resource)
                        ImmersiveLog.info(logTag, "saveDrawable, drawable=", resource)
                    } else {
                        ImmersiveLog.warn(
                            logTag,
                            "discard this drawable , ImageRequest's reqUrl do not match with current dataModel's reqUrl or drawable is null"
                        )
                    }
                    AppMethodBeat.o(83653)
                }

                override fun onLoadFail(request: ImageRequest?, exception: Exception?) {

                }


                override fun onCancel(request: ImageRequest?, tag: Exception?) {

                }

                override fun onLoadCleared(request: ImageRequest?, placeholder: Drawable?) {

                }
            })
        }
        AppMethodBeat.o(81220)
    }

    /**
     * Inserts the size suffix before the last dot, so ".../a/b.jpg" becomes ".../a/b_1280_0.jpg".
     * A URL without a dot gives an empty string.
     */
    private fun buildImageUrl(originalUrl: String): String {
        AppMethodBeat.i(81222)
        if (TextUtils.isEmpty(originalUrl)) {
            AppMethodBeat.o(81222)
            return ""
        }
        var reqUrl = ""
        if (originalUrl.contains(".")) {
            val index = originalUrl.lastIndexOf(".")
            val fileType = originalUrl.substring(index, originalUrl.length)
            reqUrl = originalUrl.substring(0, index) + "_" + 1280 + "_0" + fileType
        }
        AppMethodBeat.o(81222)
        return reqUrl
    }

    /**
     * Builds a placeholder album whose ids are the guide video id, marked with isGuide in its
     * extends JSON, and whose first frame cover is firstFrame.
     */
    private fun createGuideAlbum(qpId: String): Album {
        AppMethodBeat.i(81224)
        val guideAlbum = Album()
        guideAlbum.qpId = qpId
        guideAlbum.tvQid = qpId
        guideAlbum.extendsJson = JSONObject()
        guideAlbum.extendsJson["isGuide"] = true
        guideAlbum.spEpgClip = Album()
        guideAlbum.spEpgClip.fstFrmCov = firstFrame
        AppMethodBeat.o(81224)
        return guideAlbum
    }

    /**
     * True once the data model holds at least one album.
     */
    override fun hasData(): Boolean {
        AppMethodBeat.i(81226)
        val datas = dataModel.getDataList()
            .isNotEmpty()
        AppMethodBeat.o(81226)
        return datas
    }

    /**
     * Empty lists are ignored; otherwise albums go to the data model, whose append listener
     * forwards them to the player.
     */
    override fun appendAlbums(infos: List<Album>) {
        AppMethodBeat.i(81228)
        ImmersiveLog.info(logTag, "appendData: size=", infos.size)
        if (infos.isEmpty()) {
            AppMethodBeat.o(81228)
            return
        }
        dataModel.appendData(infos)
        AppMethodBeat.o(81228)
    }

    /**
     * Registers the top bar listener on first focus, posts a high-priority focus event, schedules
     * a show pingback, and passes focus to the auto full-screen task.
     */
    override fun onTabFocusChanged(hasFocus: Boolean) {
        AppMethodBeat.i(81230)
        if (hasFocus && !topBarRegistered) {
            topBarRegistered = true
            TopBarStatusManager.addListener(topBarListener)
            ImmersiveLog.info(logTag, "onTabFocusChanged : register topBarStatusListener")
        }
        val pbEvent = ImmersiveEvent(ImmersiveEventType.ON_TAB_FOCUS_CHANGED)
        pbEvent.setPriority(EventPriority.PRIORITY_HIGH)
        pbEvent.passParam("focused", hasFocus)
        eventPublisher.post(pbEvent)
        if (hasFocus) {
            // The show pingback fires 500 ms after focus gain and is cancelled if focus is lost
            // first, so quick focus passes send nothing.
            handler.sendEmptyMessageDelayed(MSG_TAB_FOCUS, 500)
        } else {
            handler.removeMessages(MSG_TAB_FOCUS)
        }
        fullScreenTask.setTabFocus(hasFocus, "onTabFocusChanged")
        AppMethodBeat.o(81230)
    }

    /**
     * Sends the show pingback at once, without the 500 ms focus delay.
     */
    override fun requestShowPingBack() {
        AppMethodBeat.i(81232)
        handler.sendEmptyMessage(MSG_TAB_FOCUS)
        AppMethodBeat.o(81232)
    }

    /**
     * Swallows skip keys while waiting for the first frame in auto full-screen mode, records guide
     * use on switch-video key presses, and otherwise hands the key to the player wrapper.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        AppMethodBeat.i(81234)
        if (!playerError) {
            // Before the first frame, skip keys are consumed so they do not act on a player that
            // is not ready.
            if (!fullScreenTask.isPlayerReady() && fullScreenTask.isAutoFullScreen()) {
                if (KeyCodeHelper.isSkipKey(event.keyCode)) {
                    ImmersiveLog.info(logTag, "handleKeyEvent skip keyEvent")
                    AppMethodBeat.o(81234)
                    return true
                }
            }
            // A switch-video key press in auto full-screen mode sets the storage flag that makes
            // checkShowGuide return false from then on.
            if (KeyCodeHelper.isSwitchVideoKey(event.keyCode) && fullScreenTask.isAutoFullScreen() && event.action == KeyEvent.ACTION_DOWN) {
                DataStorageManager.getKvStorage("epg_short_video_center_guide_used").putBoolean("immersive_used", true)
            }
        }
        val handled = playerController.dispatchKeyEvent(event)
        AppMethodBeat.o(81234)
        return handled
    }

    override fun isPlayerReady(): Boolean {
        AppMethodBeat.i(81236)
        val result = playerController.isPlayerAlive()
        AppMethodBeat.o(81236)
        return result
    }

    /**
     * The events this controller handles in update; ON_TAB_FOCUS_CHANGED, which it posts itself,
     * is not among them.
     */
    override fun getEventTypes(): List<ImmersiveEventType> {
        AppMethodBeat.i(81238)
        val result = listOf(
            ImmersiveEventType.ON_PLUGIN_LOADED,
            ImmersiveEventType.ON_VIDEO_STARTED,
            ImmersiveEventType.ON_RECEIVE_FIRST_FRAME,
            ImmersiveEventType.ON_SCREEN_MODE_CHANGED,
            ImmersiveEventType.ON_TAB_CLICKED,
            ImmersiveEventType.ON_VIDEO_SWITCHED,
            ImmersiveEventType.ON_PLAYER_ERROR
        )
        AppMethodBeat.o(81238)
        return result
    }

    /**
     * Handles player events from the publisher; arguments that are not ImmersiveEvent are ignored.
     */
    override fun update(observable: java.util.Observable?, arg: Any?) {
        AppMethodBeat.i(81240)
        if (arg !is ImmersiveEvent) {
            AppMethodBeat.o(81240)
            return
        }
        when (arg.getType()) {
            ImmersiveEventType.ON_PLUGIN_LOADED // 加载插件
                -> {
                // Completes the plugin condition of the play chain.
                loadingPluginSubject.onNext(true)
            }

            ImmersiveEventType.ON_RECEIVE_FIRST_FRAME // 显示视频帧
                -> {
                hideLoading()
                // A show pingback deferred for lack of data is sent once the first frame proves
                // data and a playing album exist.
                if (pendingShow) {
                    pendingShow = false
                    sendShowPingBack()
                }
                playerError = false
                val isGuideAlbum = GuideAlbumHelper.isGuideAlbum(arg.getParam("album") as Album?)
                // The auto full-screen task learns whether the current album is a guide and that
                // the player is ready, which also stops the skip-key swallowing in
                // dispatchKeyEvent.
                fullScreenTask.setNotGuide(!isGuideAlbum, "ON_RECEIVE_FIRST_FRAME")
                fullScreenTask.setPlayerReady(true, "ON_RECEIVE_FIRST_FRAME")
            }

            ImmersiveEventType.ON_SCREEN_MODE_CHANGED // 屏幕模式变化
                -> {
                setScreenMode(arg.getBoolean("isFullScreen", false))
            }

            ImmersiveEventType.ON_TAB_CLICKED // tab被点击
                -> {
                // The click pingback is sent through the handler, with the key code as the message
                // object.
                val msg = handler.obtainMessage(MSG_CLICK).apply {
                    obj = arg.getParam("keyCode")
                }
                handler.sendMessage(msg)
            }

            ImmersiveEventType.ON_VIDEO_SWITCHED // 视频切换
                -> {
                hideLoading()
                // After a switch in auto full-screen mode, the player is forced back to full
                // screen.
                if (fullScreenTask.isAutoFullScreen()) {
                    playerController.changeScreenMode(ScreenMode.FULLSCREEN, "onVideoSwitched")
                }
            }

            ImmersiveEventType.ON_PLAYER_ERROR // 播放错误
                -> {
                val isGuideAlbum = GuideAlbumHelper.isGuideAlbum(arg.getParam("album") as Album?)
                // On the carousel tab a failing guide album leaves the loading view shown; in all
                // other cases it is hidden.
                if (!HomeTabConstants.isImmersiveCarouselTab(businessType) || !isGuideAlbum) {
                    hideLoading()
                }
                playerError = true
                fullScreenTask.setPlayerReady(false, "ON_PLAYER_ERROR")
            }

            else -> {
            }
        }
        AppMethodBeat.o(81240)
    }

    /**
     * Notifies the listener, sends a full-screen pingback when entering full screen, and updates
     * the auto full-screen task and the view.
     */
    private fun setScreenMode(isFullScreen: Boolean) {
        AppMethodBeat.i(81242)
        getListener()?.onFullScreenModeChanged()
        if (isFullScreen) {
            pingbackSender?.sendFullScreenPingBack()
        }
        fullScreenTask.setSmallWindow(!isFullScreen, "ON_SCREEN_MODE_CHANGED")
        immersiveView.onScreenModeChanged(isFullScreen)
        AppMethodBeat.o(81242)
    }

    private fun hideLoading() {
        AppMethodBeat.i(81244)
        ImmersiveLog.info(logTag, "hideLoadingView")
        PlayStepTracker.mark("hideLoadingView", true)
        getListener()?.onLoadingVisibilityChanged(false)
        AppMethodBeat.o(81244)
    }

    /**
     * Dispatches handler messages: focus sends the show pingback, click sends the click pingback,
     * and 100, queued by requestPlayNext, plays the next video.
     */
    override fun onReceiveMessage(msg: Message) {
        AppMethodBeat.i(81246)
        ImmersiveLog.debug(logTag, "onReceiveMsg: what", msg.what)
        when (msg.what) {
            MSG_TAB_FOCUS -> {
                sendShowPingBack()
            }

            MSG_CLICK -> {
                // A message object that is not an Int becomes null and is rejected in
                // sendClickPingBack.
                sendClickPingBack(msg.obj as? Int)
            }

            100 -> {
                playerController.playNext()
            }
        }
        AppMethodBeat.o(81246)
    }

    /**
     * With no data yet, sets pendingShow so the first received frame sends the pingback instead;
     * with data but no playing album it only logs.
     */
    private fun sendShowPingBack() {
        AppMethodBeat.i(81248)
        val list = dataModel.getDataList()
        if (list.isNullOrEmpty()) {
            pendingShow = true
            AppMethodBeat.o(81248)
            return
        }
        val album = dataModel.playingAlbum
        if (album == null) {
            ImmersiveLog.warn(logTag, "sendShowPingBack: album is null")
            AppMethodBeat.o(81248)
            return
        }
        pingbackSender?.sendTabShowPingBack(album)
        AppMethodBeat.o(81248)
    }

    /**
     * Needs data, a playing album and a key code; otherwise only a warning is logged.
     */
    private fun sendClickPingBack(keyCode: Int?) {
        AppMethodBeat.i(81250)
        val list = dataModel.getDataList()
        if (list.isNullOrEmpty()) {
            ImmersiveLog.warn(logTag, "sendClickPingBack:list is null")
            AppMethodBeat.o(81250)
            return
        }
        val album = dataModel.playingAlbum
        if (album == null || keyCode == null) {
            ImmersiveLog.warn(logTag, "sendShowPingBack: album or keyCode is null")
            AppMethodBeat.o(81250)
            return
        }
        pingbackSender?.sendTabClickPingBack(album, keyCode)
        AppMethodBeat.o(81250)
    }

    /**
     * Called by the play chain on the main thread. It attaches the player to the view's container,
     * shows the container and mask only in windowed mode, records home play state, and hands the
     * data model to the wrapper.
     */
    private fun startPlay() {
        AppMethodBeat.i(81252)
        ImmersiveLog.debug(logTag, "startPlay")
        playerError = false
        PlayStepTracker.mark("startPlay")
        AppRuntimeEnv.get()
            .setIsPlayInHome(true)
        player.setPlayerContainer(immersiveView.getPlayerContainer())
        immersiveView.setMaskViewVisible(!player.isFullScreen()) // play window background only in windowed mode
        if (!player.isFullScreen()) {
            immersiveView.setPlayContainerVisible(true)
        }
        // Read after the chain applied screenMode, so the home full-screen flag matches the mode
        // play starts in.
        AppRuntimeEnv.get()
            .setHomeFullScreenPlay(player.isFullScreen())
        playerController.setDataModel(dataModel)
        // The auto full-screen task is registered here and told the window state, so it only acts
        // once play has started.
        fullScreenTask.register()
        fullScreenTask.setSmallWindow(!player.isFullScreen(), "startPlay")
        AppMethodBeat.o(81252)
    }

    /**
     * The player counts as visible unless the wrapper is in its player-out state, which the top
     * bar's beforeOpen sets.
     */
    override fun isPlayerVisible(): Boolean {
        AppMethodBeat.i(81254)
        val isShow = !playerController.isPlayerOutWindowState()
        ImmersiveLog.debug(logTag, "isPlayerVisible = ", isShow)
        AppMethodBeat.o(81254)
        return isShow
    }

    // ImmersivePlayView, as the immersive tab calls it
    override fun getTag(): String = firstFrame

    override fun addListener(listener: ImmersiveListener) {
        setListener(listener)
    }

    override fun removeListener(listener: ImmersiveListener?) {
        listener?.let { initialize(it) }
    }

    override fun setAlbums(albums: List<Album>) {
        appendAlbums(albums)
    }

    override fun setAlbumsAt(albums: List<Album>, start: Int) {
        setAlbums(albums, start)
    }

    override fun setFullScreen(fullscreen: Boolean) {
        onTabFocusChanged(fullscreen)
    }

    /**
     * Goes through the same recycle path as an ONDISMISS window state.
     */
    override fun destroy() {
        onWindowVisibilityChanged(PlayWindowVisibility.ONDISMISS)
    }

    override fun isFullScreen(): Boolean = hasData()

    override fun reset() {
        requestShowPingBack()
    }

    override fun isReady(): Boolean = isPlayerReady()

    override fun isAttached(): Boolean = isPlayerVisible()

    /**
     * Treated as a page reuse, which only clears the error flag.
     */
    fun onReappear() {
        onWindowVisibilityChanged(PlayWindowVisibility.ONREUSE_PAGE)
    }

    fun setPlayWindowVisibility(visibility: PlayWindowVisibility) {
        onWindowVisibilityChanged(visibility)
    }

    companion object {
        private var MSG_TAB_FOCUS = 1
        private var MSG_CLICK = 2

        /**
         * Shows the guide only on the carousel tab, with non-empty guide data, and while neither
         * the player nor the epg storage flag is set. The guide data is returned even when the
         * guide is not shown.
         */
        fun checkShowGuide(businessType: String): Pair<Boolean, String> {
            AppMethodBeat.i(80695)
            val playerUsed = DataStorageManager.getKvStorage("player_short_video_center_guide_used")
                .getBoolean("immersive_used", false)
            val epgUsed = DataStorageManager.getKvStorage("epg_short_video_center_guide_used")
                .getBoolean("immersive_used", false)
            val guideAlbumData = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().guideAlbumData
            val showGuide = HomeTabConstants.isImmersiveCarouselTab(businessType) &&
                !StringUtils.isEmpty(guideAlbumData) &&
                !epgUsed &&
                !playerUsed
            ImmersiveLog.info(
                "checkShowGuide",
                "result",
                showGuide,
                "playerImmersiveUsed",
                playerUsed,
                "epgImmersiveUsed",
                epgUsed,
                "guideData",
                guideAlbumData
            )
            AppMethodBeat.o(80695)
            return Pair(showGuide, guideAlbumData)
        }

        /**
         * Sets the player-side flag, after which checkShowGuide returns false.
         */
        fun markGuideUsed() {
            AppMethodBeat.i(80697)
            DataStorageManager.getKvStorage("player_short_video_center_guide_used")
                .putBoolean("immersive_used", true)
            AppMethodBeat.o(80697)
        }
    }
}
