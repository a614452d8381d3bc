/*
 * Plays a detail-page list item's video in place and handles its follow, author and watch clicks.
 * Bind and start events feed two subjects that are combined in the init block: when the item is
 * both bound and started, it registers its bus observers and play listener and refreshes the
 * follow button. Lifecycle, scroll and tab events go into a third subject, which runs
 * shouldStartPlayer and then starts the player on the main thread. The play controller is looked
 * up from the grandparent on every access, so every call reaches whichever helper that parent maps
 * to at that moment. onDestroy must run last, because it disposes both subscriptions and removes
 * every registration the item made.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.model.ItemInfoModel
import com.norlelor.video.app.pugc.api.PugcFollowApi
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.app.pugc.api.uikit.PugcEvent
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.livedata.Lifecycle
import com.norlelor.video.lib.share.pugc.card.consumeForceVvautoValue
import com.norlelor.video.lib.share.pugc.feedad.PugcAdHelper
import com.norlelor.video.lib.share.pugc.pingback.PingbackCallback
import com.norlelor.video.lib.share.pugc.pingback.PugcListItemPingback
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper
import com.norlelor.video.lib.share.pugc.util.FollowStateController
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper
import com.norlelor.video.lib.share.pugc.util.isAuthorStylePingback
import com.norlelor.video.lib.share.pugc.util.isHaoStylePingback
import com.norlelor.video.lib.share.pugc.util.isVoiceStylePingback
import com.norlelor.video.lib.share.uikit2.item.TabImmediateListener
import com.norlelor.video.pugc.data.PugcItemConfigHelper
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher
import com.norlelor.video.pugc.pingback.PingbackUtil
import com.norlelor.video.pugc.pingback.TabShowPingback
import com.norlelor.video.pugc.sns.UpFollowManager
import com.norlelor.video.pugc.util.AlbumPlayLauncher
import com.norlelor.video.pugc.util.applyFollowState
import com.norlelor.video.pugc.util.isSameAlbum
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

/**
 * 详情页列表项目的实现类，负责加载渲染view数据以及处理事件
 */
class PugcDetailListItem : Item(), ActivityResultObserver, DetailItemContract.ItemPresenter, TabImmediateListener, PugcPlayingItem {

    /**
     * Log tag built per instance, so logs from several items in one list can be told apart; every
     * PugcLog call in this class passes it.
     */
    private val logTag = PugcLog.tagWithHash("PUGCDetailListItem", this)

    /**
     * 播放控制器
     */
    val playController: DetailPlayHelper
        get() = DetailPlayHelper.getInstance(parent?.getParent())
    /**
     * Receives true from bind and false from unbind. As a PublishSubject, it passes on only the
     * values sent after the init block subscribes.
     */
    private val mBoundSubject = PublishSubject.create<Boolean>()
    /**
     * A BehaviorSubject, so shouldStartPlayer can read the latest started state through value;
     * that value is null until the first onStart or onTabInImmediately.
     */
    private val mStartedSubject = BehaviorSubject.create<Boolean>()
    /**
     * Each pair holds the name of the event that sent it, which is used only in the log, and
     * whether that event asks for playback to start.
     */
    private val mTryStartPlaySubject = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Sends follow requests and receives login results through onActivityResult.
     */
    private var followManager = FollowStateController()
    private val followStateObserver = FollowStateObserver()
    private var mView: DetailItemContract.ItemView? = null
    /**
     * Holds only the delayed show pingback. removeCallbacksAndMessages(null) clears every runnable
     * posted here, both in cancelPendingPingback and in onDestroy.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var lifecycleDisposable: Disposable?
    private var tryStartPlayDisposable: Disposable?
    private val pugcEventObserver = PugcEventObserver()
    /**
     * Supplies the followed uids that are posted after a follow change succeeds.
     */
    private val pugcService: PugcFollowApi = UpFollowManager

    /**
     * 是否正在滚动
     */
    private val isScrolling: Boolean
        get() = parent?.getParent()?.root?.isScrolling ?: false
    /**
     * Falls back to the literal title when the tab info or its title is null. It is used as the
     * tab name in sendUpUserPingback.
     */
    val defaultTitle: String
        get() = config.getTabInfo()?.title ?: "短视频"

    /**
     * 是否卡片正在被销毁
     */
    private val isCardDestroying: Boolean
        get() = (parent as? PugcDetailCard)?.isPolicyEnabled() ?: false

    /**
     * Looked up on every access. It is null when there is no parent or service manager.
     */
    private val pingbackService: PugcListItemPingback?
        get() = parent?.serviceManager?.getService(PugcListItemPingback::class.java)

    /**
     * Resets notCheckHistory on every bind. It then sends true to the bound subject, and that
     * value, combined with the started state, leads to registerObservers.
     */
    override fun bind(view: DetailItemContract.ItemView) {
        album.notCheckHistory = false
        PugcLog.debug(logTag, "onBind index", videoIndex, "abTestFeedPugcCardContinuePlay", false, "zyFeed", false, "notCheckHistory", album.notCheckHistory, "context", context)
        this.mView = view
        playListener.setGuideView(view)
        mBoundSubject.onNext(true)
    }

    /**
     * The combined stream filters out this false value, so observers are not unregistered here.
     * The doOnNext on the bound subject still detaches cardLifecycle from the lifecycle owner.
     */
    override fun unbind() {
        PugcLog.debug(logTag, "onUnbind index", videoIndex, "context", context)
        mBoundSubject.onNext(false)
    }

    override fun onStart() {
        PugcLog.debug(logTag, "onStart videoIndex", videoIndex, "playingIndex", playController.currentIndex)
        // Started is set before the try-start event is sent, so the shouldStartPlayer check for
        // that event already sees started == true.
        mStartedSubject.onNext(true)
        mTryStartPlaySubject.onNext(Pair("onStart", true))
    }

    override fun onPause() {
        PugcLog.debug(logTag, "onPause videoIndex", videoIndex, "playingIndex", playController.currentIndex)
        // The try-start false goes out first and replaces any pending start. Started false then
        // unregisters observers and pauses the controller if this item is the current one.
        mTryStartPlaySubject.onNext(Pair("onPause", false))
        mStartedSubject.onNext(false)
    }

    override fun onFirstLayout(parent: ViewGroup) {
        PugcLog.debug(logTag, "onFirstLayout")
        // Sends a play request once the first layout is done, then loads images into the view if
        // one is bound.
        mTryStartPlaySubject.onNext(Pair("onFirstLayout", true))
        mView?.loadImages()
    }

    /**
     * 内部开启视频播放
     */
    private fun internalStartPlayer() {
        PugcLog.debug(logTag, "internalStartPlayer: videoIndex", videoIndex)
        // True when the config is in full-screen mode or the controller is already full screen. It
        // is passed to tryStartPlay and also picks which pingback to send.
        val isWindowedFirst = config.isFullScreenMode() || playController.isFullScreen()

        parent?.model?.let {
            // A value from consumeForceVvautoValue on the parent's model, when present, becomes
            // the controller's play source before playback starts.
            consumeForceVvautoValue(it)?.let { vvauto -> playController.setSource(vvauto) }
        }

        // Example: config full-screen mode with a windowed controller records the full-screen
        // start. When the controller is already full screen, the else branch runs, and
        // handleStartPlayPingback then sends only the feed-ad impression.
        if (!playController.isFullScreen() && isWindowedFirst) {
            sendPlayPingback()
        } else {
            handleStartPlayPingback()
        }

        playController.tryStartPlay(isWindowedFirst, videoIndex, "internalStartPlayer")
    }

    override fun onDestroy() {
        PugcLog.debug(logTag, "onDestroy videoIndex", videoIndex)
        // Teardown order: view, activity-result registration, pending pingback, card lifecycle,
        // bus observers and play listener, both subscriptions, then the base class.
        mView?.onDestroy()
        ActivityResultDispatcher.removeActivityResultObserver(context, this)
        mainHandler.removeCallbacksAndMessages(null)
        (context as? com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner
                ?: ActivityLifeCycleDispatcher.get() as ILifecycleOwner).ownLifecycle.removeObserver(cardLifecycle)
        unregisterObservers()
        lifecycleDisposable?.dispose()
        // Disposing this subscription stops any play start that was queued but not yet delivered
        // on the main thread.
        tryStartPlayDisposable?.dispose()
        super.onDestroy()
    }

    override fun onTabOutImmediately() {
        PugcLog.info(logTag, "onTabOutImmediately: ")
        // Started false runs first, so observers are unregistered and the controller is paused if
        // this is the current item before the cover is shown.
        mStartedSubject.onNext(false)
        mTryStartPlaySubject.onNext(Pair("onTabOutImmediately", false))
        internalReleasePlayer()
    }

    override fun onTabInImmediately() {
        PugcLog.info(logTag, "onTabInImmediately: ")
        mStartedSubject.onNext(true)
        mTryStartPlaySubject.onNext(Pair("onTabInImmediately", true))
    }

    override fun getModel(): ItemInfoModel? {
        // Returns the same object as getItemModel, typed for the item interface.
        return getItemModel() as ItemInfoModel?
    }

    override fun isVideoReady(): Boolean {
        return playController.isVideoReady
    }

    override fun hasNextVideo(): Boolean {
        return playController.hasNextVideo
    }

    override fun isFullyVisible(): Boolean {
        return isVisible(true)
    }

    override fun isWindowed(): Boolean {
        return playController.isWindowed
    }

    override fun getBlocksView(): BlocksView? {
        return parent?.getParent()?.root
    }

    /**
     * Sends the click pingbacks before asking the controller to go full screen for this item's
     * index.
     */
    override fun setRseat(rseat: String) {
        sendClickPingback(rseat)
        playController.onClickFullScreen(videoIndex)
    }

    override fun onWatchAuthor() {
        // upUserModel is recomputed through applyFollowState on each access, so the value logged,
        // sent and put into the route can each be read separately.
        if (upUserModel != null) {
            PugcLog.info(logTag, "onWatchAuthor: videoIndex", videoIndex, "upUserModel: ", upUserModel)
            sendAuthorPingbacks()
            val postcard =
                    ARouter.getInstance().build("/pugc/detail").withSerializable("pugc_detail_up_user", upUserModel as Serializable?)
            postcard.navigation(context)
        }
    }

    override fun onClickWatchVideos() {
        sendRseatPingbacks()
        refreshFeedAd()
        PugcLog.info(logTag, "onClickWatchVideos: getCurrentPosition", playController.count)

        // Uses the forced vvauto value of the card model when there is one, otherwise the config's
        // default source. It launches the album detail with the controller's current count.
        val src = consumeForceVvautoValue(config.getSourceInfo().cardModel)
                ?: config.getSourceInfo().defaultSource
        AlbumPlayLauncher.launchAlbumDetail(album, context, src, playController.count)
    }

    private fun refreshFeedAd() {
        // Sends an ad click only for albums that carry an ad.
        if (album.ad != null) PugcAdHelper.sendAdClick(parent?.model)
    }

    override fun onClickFollow() {
        val isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().applicationContext)
        // When the user is not logged in, the item registers for activity results so that the
        // login result reaches followManager through onActivityResult.
        if (!isLogin) ActivityResultDispatcher.addActivityResultObserver(context, this)
        PugcLog.info(logTag, "onClickFollow upUserModel", upUserModel)
        if (upUserModel == null) {
            PugcLog.warn(logTag, "onClickFollow: videoIndex", videoIndex, "upUserModel is null")
            return
        }

        // The rseat reflects the state before the toggle: cancel_fl when already followed, follow
        // otherwise.
        if (upUserModel!!.isFollowed) {
            sendDetailPingback("cancel_fl")
        } else {
            sendDetailPingback("follow")
        }
        followManager.follow(context, upUserModel,
                object : FollowStateController.FollowStateListener {
                    override fun onFollowStateChanged() {
                        PugcLog.debug(logTag, "success: videoIndex", videoIndex, "upUserModel", upUserModel)
                        // Posting the updated model lets FollowStateObserver in every registered
                        // item with the same uid update its button.
                        ExtendDataBus.getInstance().postValue(upUserModel)
                        ExtendDataBus.getInstance().postValue(PugcEvent.createFollowEvent(pugcService.getFollowedUids()))
                        ActivityResultDispatcher.removeActivityResultObserver(context, this@PugcDetailListItem)
                    }

                    override fun onLoginWindowState(visible: Boolean) {
                        PugcLog.debug(logTag, "onWindowStateChanged: videoIndex", videoIndex, "visible", visible)
                    }
                },
                PugcItemConfigHelper.getAuthorTagKey(config),
                PingBackUtils.createEE(),
                PugcItemConfigHelper.getAuthorTagTitle(config))
    }

    /**
     * album, config, videoIndex and upUserModel are all read through this cast, so the item needs
     * a PUGCDetailItemInfoModel set before any of them is used.
     */
    fun getItemModel(): PUGCDetailItemInfoModel {
        return super.getModel() as PUGCDetailItemInfoModel
    }

    override val album: Album
        get() = getItemModel().album

    override val config: PUGCDetailListItemConfig
        get() = getItemModel().config

    override val videoIndex: Int
        get() = getItemModel().videoIndex

    override val position: Int
        get() = videoIndex

    /**
     * True only when this item is the controller's current index and the video is ready.
     */
    override val isPlaying: Boolean
        get() = playController.currentIndex == videoIndex && playController.isVideoReady

    /**
     * False when no view is bound or the bound view is not an Android View.
     */
    override fun isSelected(): Boolean = (mView as? View)?.hasFocus() ?: false

    override fun getIndex(): Int = videoIndex

    /**
     * Like isPlaying, an error counts only for the controller's current index.
     */
    override fun isPlayOnError(): Boolean = playController.currentIndex == videoIndex && playController.isPlayOnError

    override val pingbackSender: PingbackCallback?
        get() = parent?.serviceManager?.getService(PingbackCallback::class.java)

    override fun onScrollStart(parent: ViewGroup) {
        // The false request replaces any pending start before playback is paused.
        mTryStartPlaySubject.onNext(Pair("onScrollStart", false))
        internalStopPlayer()
    }

    override fun onScrollStop(parent: ViewGroup) {
        // The request still fails in shouldStartPlayer if the root view reports that it is
        // scrolling.
        mTryStartPlaySubject.onNext(Pair("onScrollStop", true))
        mView?.loadImages()
    }

    /**
     * Checks run in order and the first failure returns false: card destroying, scrolling, not
     * started, not fully visible, then the pugc-tab condition. Example: a started, fully visible
     * item in a list that is still scrolling returns false at the second check.
     */
    override fun shouldStartPlayer(): Boolean {
        if (isCardDestroying) {
            PugcLog.debug(logTag, "shouldStartPlayer: isCardDestroying")
            return false
        }

        if (isScrolling) {
            PugcLog.debug(logTag, "shouldStartPlayer: isScrolling")
            return false
        }

        // Also rejects the null that the subject holds before the first start event.
        if (mStartedSubject.value != true) {
            PugcLog.debug(logTag, "shouldStartPlayer: not started mStartedSubject", mStartedSubject.value)
            return false
        }

        if (!isVisible(true)) {
            PugcLog.debug(logTag, "shouldStartPlayer: not fully visible")
            return false
        }

        // Applies only when the config asks for the pugc-tab check.
        if (config.needCheckPugcTabs() && !ActivityResultDispatcher.isEnabled()) {
            PugcLog.debug(logTag, "shouldStartPlayer: is not leaving to pugc tabs")
            return false
        }

        return true
    }

    override val upUserModel: UpUserModel?
        get() = getItemModel().applyFollowState()

    /**
     * Called each time the combined stream sees bound and started both true, so a pause followed
     * by a start registers again.
     */
    private fun registerObservers() {
        PugcLog.debug(logTag, "registerObserversAndListeners index", videoIndex)
        ExtendDataBus.getInstance().register(followStateObserver)
        ExtendDataBus.getInstance().register(pugcEventObserver)
        playController.addListener(playListener)
    }

    private fun unregisterObservers() {
        PugcLog.debug(logTag, "unregisterObserversAndListeners index", videoIndex)
        ExtendDataBus.getInstance().unRegister(followStateObserver)
        ExtendDataBus.getInstance().unRegister(pugcEventObserver)
        playController.removeListener(playListener)
    }

    /**
     * Unlike internalReleasePlayer, this pauses the controller whatever index it is playing, and
     * it also clears the playing icon.
     */
    private fun internalStopPlayer() {
        PugcLog.info(logTag, "internalStopPlayer: videoIndex", videoIndex, "playingIndex", playController.currentIndex)
        playController.pausePlayback()
        mView?.showWindowCoverView()
        mView?.hideGuideView()
        mView?.setItemPlayingIcon(false)
    }

    private fun internalReleasePlayer() {
        PugcLog.info(logTag, "internalReleasePlayer: videoIndex", videoIndex, "playingIndex", playController.currentIndex)
        // Only the item at the controller's current index pauses playback. The cover and guide
        // changes below apply to any index.
        if (videoIndex == playController.currentIndex) {
            playController.pausePlayback()
        }
        mView?.showWindowCoverView()
        mView?.hideGuideView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Passes only the request code on to followManager, then stops listening for results.
        followManager.onActivityResult(requestCode, 0, null)
        ActivityResultDispatcher.removeActivityResultObserver(context, this)
    }

    /**
     * A style-specific pingback goes first, if the config has one of the listed styles. The detail
     * pingback is always sent after it. When the controller cannot play, a full-screen start is
     * also recorded.
     */
    private fun sendClickPingback(rseat: String) {
        // 区分回跳样式，发送不同的pingback
        if (config.isAuthorStylePingback()) {
            sendUpUserPingback("fullscreen", null)
        } else if (config.isVoiceStylePingback()) {
            sendDetailPingback(rseat)
        } else if (config.isHaoStylePingback()) {
            sendContentPingback(rseat)
        }
        sendDetailPingback(rseat)

        if (!playController.canPlay()) {
            sendPlayPingback()
        }
    }

    /**
     * 发送带有用户信息的pingback
     */
    private fun sendUpUserPingback(rseat: String, userModel: UpUserModel?) {
        // The album sent is the jump album chosen by PugcWatchButtonHelper.
        TabShowPingback.sendTabShowPingback(defaultTitle, "content",
                rseat, userModel, false, PugcWatchButtonHelper.getJumpAlbum(album), false)
    }

    private fun sendAuthorPingbacks() {
        // 区分回跳样式，发送不同的pingback
        if (config.isAuthorStylePingback()) {
            sendUpUserPingback("iqiyihao", upUserModel)
        } else if (config.isVoiceStylePingback()) {
            sendDetailPingback("iqiyihao")
        }
        sendDetailPingback("iqiyihao")
    }

    private fun sendRseatPingbacks() {
        // The rseat comes from the watch-button type of this album, so all the pingbacks below
        // share it.
        val watchButtonType = PugcWatchButtonHelper.getWatchButtonType(album)
        val rseat = watchButtonType.rseat

        // 区分回跳样式，发送不同的pingback
        if (config.isAuthorStylePingback()) {
            sendUpUserPingback(rseat, null)
        } else if (config.isHaoStylePingback()) {
            sendContentPingback(rseat)
        }
        sendDetailPingback(rseat)
        // Saves the play source for this index as the click leaves the list.
        PlaySourcePingbackActions.saveOnCompletion(config, this, videoIndex)
    }

    private fun sendDetailPingback(rseat: String) {
        // The detail playing album is attached only in the normal detail-page scenario; in any
        // other scenario it is null.
        PugcListItemPingback.sendItemClickPingback(config, pingbackService, album, getItemModel(), this, rseat, curDetailPlayingAlbum)
    }

    private fun sendContentPingback(rseat: String) =
            pingbackSender?.sendEventPingback("content", rseat)

    /**
     * 处理开始播放pingback
     */
    private fun handleStartPlayPingback() {
        // The play source and the optional play-start event are recorded only when not full
        // screen. The feed-ad impression below does not depend on that.
        if (!playController.isFullScreen()) {
            val scrollDirection = scrollDirection
            // A missing scroll direction is recorded as ERROR.
            PlaySourcePingbackActions.saveOnStartIfNeeded(config, this, videoIndex, scrollDirection ?: ScrollDirection.ERROR, playController.isScrolling, isWindowed())
            if (config.isNotifyPlayStart()) {
                ExtendDataBus.getInstance().postValue(PugcEvent.createPlayStartEvent())
            }
        }
        if (config.isFeedAdEnabled()) {
            PugcAdHelper.sendSmallWindowImpression(this)
        }
    }

    /**
     * Records only the full-screen start for the config and index, without the scroll or window
     * details used by handleStartPlayPingback.
     */
    private fun sendPlayPingback() = PlaySourcePingbackActions.saveOnFullscreenStart(config, videoIndex)

    /**
     * 延迟发送item展示pingback
     */
    fun sendItemShowPingbackDelayed() {
        // Cancelling first leaves only the latest request pending. The rseat and model are read
        // when the 500 ms delay ends, not when the request is made.
        cancelPendingPingback()
        PugcLog.debug(logTag, "sendItemShowPingbackDelay..")
        mainHandler.postDelayed({
            PugcListItemPingback.sendItemShowPingback(config, pingbackService, album, getItemModel(), this,
                    PingbackUtil.buildRseat(upUserModel, config, album), curDetailPlayingAlbum)
        }, 500)
    }

    /**
     * Clears every message on mainHandler, not only show pingbacks.
     */
    fun cancelPendingPingback() = mainHandler.removeCallbacksAndMessages(null)

    /**
     * Turns the view's playing icon on; like the other icon helpers, it does nothing when no view
     * is bound.
     */
    fun showPlayingIcon() = mView?.setItemPlayingIcon(true)

    fun hidePlayingIcon() = mView?.setItemPlayingIcon(false)

    fun clearPlayingIcon() = mView?.setItemPlayingIcon(false)

    /**
     * 获取当前详情页正在播放的专辑
     */
    private val curDetailPlayingAlbum: Album?
        get() {
            PugcLog.debug(logTag, "getCurDetailPlayingAlbum:", config.getScenario())
            // The album comes from ActivityResultDispatcher only for NormalDetailPage; every other
            // scenario gets null.
            return if (config.getScenario() == PugcScenario.NormalDetailPage) {
                ActivityResultDispatcher.getAlbum()
            } else {
                null
            }
        }

    private val scrollDirection: ScrollDirection?
        get() {
            // Windowed play takes the direction from the parent card, or ERROR when the parent is
            // not a PugcDetailCard. Other play takes the controller's direction.
            val scrollDirection: ScrollDirection? = if (isWindowed()) {
                if (parent is PugcDetailCard) {
                    (parent as PugcDetailCard).getScrollDirection()
                } else {
                    ScrollDirection.ERROR
                }
            } else {
                playController.scrollDirection
            }
            PugcLog.debug(logTag, "getScrollDirection: scrollDirection", scrollDirection)
            return scrollDirection
        }

    /**
     * detail 卡片的生命周期
     */
    private val cardLifecycle = object : Lifecycle {
        // Attached while the item is bound and removed on unbind and in onDestroy. Only onResume
        // does anything: it forwards the resume to a PugcDetailCard parent.
        override fun onCreate() {}
        override fun onStart() {}
        override fun onResume() {
            val parent = parent
            if (parent is PugcDetailCard) {
                parent.handleActivityResume()
            }
        }

        override fun onPause() {}
        override fun onStop() {}
        override fun onDetach() {}
    }

    /**
     * Initialised before the init block because it is declared above it. bind passes the view to
     * it, and registerObservers adds it to the controller.
     */
    private val playListener = PugcDetailListItem2(this)

    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private inner class FollowStateObserver : IDataBus.Observer<UpUserModel> {
        override fun update(updateUserModel: UpUserModel?) {
            // The local copy keeps one result of the upUserModel getter for the uid check and the
            // state update.
            val upUserModel = upUserModel
            if (upUserModel == null) {
                PugcLog.debug(logTag, "FollowStateObserver: upUserModel is null")
                return
            }

            // Only an update for the same uid is copied; updates for other authors and null
            // updates are ignored.
            if (updateUserModel != null && updateUserModel.uid == upUserModel.uid) {
                // 同一个up主时同步关注状态
                PugcLog.debug(logTag, "FollowStateObserver: videoIndex", videoIndex, "do change", upUserModel.isFollowed)
                upUserModel.isFollowed = updateUserModel.isFollowed
                mView?.setFollowed(updateUserModel.isFollowed)
            }
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private inner class PugcEventObserver : IDataBus.Observer<PugcEvent> {
        override fun update(event: PugcEvent) {
            when (event.type) {
                4001 -> {
                    // Compares identity (===) with the grandparent, so only the page instance
                    // named in the event resumes playback.
                    if (event.page === parent.parent) {
                        PugcLog.info(logTag, "PugcEventObserver update event.pageId", event.page, "current pageId", parent.parent)
                        playController.resumePlayback()
                    }
                }
                4002 -> {
                    // Sends an ad click when the event's album matches this item's album and that
                    // album carries an ad.
                    if (album.isSameAlbum(event.album)) refreshFeedAd()
                }
                else -> {
                    //no op
                }
            }
        }
    }

    init {
        // combineLatest emits only after both subjects have sent a value. The doOnNext side
        // effects run for every value before the two are paired. Example: bind(true), then
        // onStart(true), gives (true, true), which registers observers. onPause then unregisters
        // them in doOnNext, and (true, false) is filtered out.
        lifecycleDisposable = Observable.combineLatest(
                mBoundSubject
                        .serialize()
                        .doOnNext { isBind ->
                            (((context as? ILifecycleOwner)
                                    ?: ActivityLifeCycleDispatcher.get() as ILifecycleOwner).getOwnLifecycle())
                                    .let { owner ->
                                        if (isBind) owner.addObserver(cardLifecycle) else owner.removeObserver(cardLifecycle)
                                    }
                        },
                mStartedSubject.serialize()
                        .doOnNext { started ->
                            if (started) {
                                if (videoIndex == playController.currentIndex)
                                    playController.onResume()
                            } else {
                                unregisterObservers()
                                if (videoIndex == playController.currentIndex)
                                    playController.onPause()
                            }
                        },
                BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> { isBound, isStarted -> Pair(isBound, isStarted) })
                .filter { pair -> if (pair.first) pair.second else false }
                .doOnNext { registerObservers() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mView?.setFollowed(upUserModel?.isFollowed ?: false) }

        // switchMap drops a request that has been filtered but not yet delivered on the main
        // thread when a newer request arrives. So a false request right after a true one can
        // cancel the start. shouldStartPlayer runs when the request is emitted, not when it is
        // delivered.
        tryStartPlayDisposable = mTryStartPlaySubject
                .serialize()
                .switchMap { pair ->
                    Observable.just(pair)
                            .filter { p ->
                                val shouldStartPlayer = shouldStartPlayer()
                                PugcLog.info(logTag, "mTryStartPlaySubject from", p.first, "value", p.second, "shouldStartPlayer", shouldStartPlayer)
                                p.second && shouldStartPlayer
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe {
                    internalStartPlayer()
                }
    }
}
