/*
 * Drives one immersive tab page, with an ImmersiveController for views and playback and a
 * RawPageDataLoader for paged album data, and maps the tab lifecycle callbacks onto both. loadPage
 * sends results to the controller on the main thread. Page 1 rebuilds the full-screen views and
 * later pages add albums, while a failed load hands over to makeRetryChain. The retry chain starts
 * on page-in, on load error and in onHide. It waits out running loads, retries up to five times
 * while online, and when offline may show the no-network view. isPageIn gates login reloads and
 * key handling, and tabFocused decides whether page-in resets the controller. resetState ends both
 * subscriptions and recycles the loader whenever the page is left, paused or destroyed.
 */
package com.norlelor.video.app.epg.home.component.homepage

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewGroup
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.home.TabRefreshState
import com.norlelor.video.app.epg.ui.immersive.play.ImmersiveController
import com.norlelor.video.app.epg.ui.immersive.play.ImmersiveController as ImmersiveControllerImpl
import com.norlelor.video.app.epg.ui.immersive.play.ImmersiveListener
import com.norlelor.video.app.epg.ui.immersive.play.PlayWindowVisibility
import com.norlelor.video.app.epg.ui.immersive.play.common.callback.VisibilityHelper
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveTrace
import com.norlelor.video.app.epg.ui.immersive.play.key.KeyCodes
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.NetworkUtils
import com.norlelor.video.lib.share.pagefeature.PageFeature as Feature
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel
import com.norlelor.video.lib.share.pingback2.PingbackShare
import com.norlelor.video.lib.share.project.Project
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 沉浸式Tab页 Presenter
 */
class ImmersiveTabPresenter(
    context: Context,
    tabModel: TabModel,
    private val feature: Feature
) : BaseTabPagePresenter(context, tabModel), TabPageLifecycle {
    private val visibilityHelper = VisibilityHelper()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in init; isLoading stops overlapping loads, and recycle clears it on reload and
     * reset.
     */
    private var dataLoader: RawPageDataLoader
    /**
     * Assigned in init before any callback can use it.
     */
    private lateinit var immersiveCtrl: ImmersiveController
    private var isPageIn = false // 标记是否页面进入
    private var tabFocused = false // 标记Tab是否聚焦
    /**
     * Counts retries the retry chain has started; five are allowed, and only resetState sets it
     * back to zero.
     */
    private var retryCount = 0 // 重试次数
    /**
     * Replaced on each makeRetryChain call, so at most one retry chain is live.
     */
    private var retryDisposable: Disposable? = null // 重试任务的Disposable
    /**
     * Disposed before each new load, so an older result is not delivered to the controller.
     */
    private var loadDisposable: Disposable? = null // 加载任务的Disposable
    /**
     * Set in onPageIn and cleared in onDestroy; page-1 results report the milliseconds elapsed
     * since it.
     */
    private var pageInTime = 0L // 进入Tab的时间戳

    /**
     * 登录状态变化时重新请求数据
     */
    private val loginListener = object : LoginCallbackRecorder.LoginCallbackRecorderListener {
        override fun onLogin(uid: String) {
            ImmersiveLogger.d(logTag, "onLogin")
            // 页面与播放器均可见时不重新请求数据
            if (isPageIn && immersiveCtrl.isAttached()) {
                ImmersiveLogger.d(logTag, "onLogin: isPageVisible=true&isPlayerVisible=true, return")
                return
            }
            // Any other login reloads from page 1.
            loadPage(true)
        }

        override fun onLogout(uid: String) {
            ImmersiveLogger.d(logTag, "onLogout")
            // When the controller reports ready, the logout leaves current data in place;
            // otherwise the page reloads from page 1.
            if (immersiveCtrl.isReady()) {
                ImmersiveLogger.d(logTag, "onLogout: player is full screen mode, return")
                return
            }
            loadPage(true)
        }
    }

    /**
     * 网络请求
     */
    private fun loadPage(needReload: Boolean = false) {
        // A call while the loader is busy is dropped, not queued; the retry chain does its own
        // waiting on isLoading.
        if (dataLoader.isLoading()) {
            ImmersiveLogger.d(logTag, "loadPage skip isLoading", dataLoader.isLoading())
            return
        }
        ImmersiveLogger.d(logTag, "loadPage, mDataLoader", dataLoader, "needReload", needReload)
        ImmersiveTrace.startLoadData(tabModel.title)
        // A reload recycles the loader and resets its page number, so loading starts again at page 1.
        if (needReload) {
            dataLoader.recycle(true)
        }
        // Drops the earlier subscription so only the newest load reaches the controller.
        loadDisposable?.dispose()
        loadDisposable = dataLoader
            .load()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // it.first is the page number and it.second holds that page's albums.
                    ImmersiveLogger.d(logTag, "loadPage success, pageNumber", it.first)
                    ImmersiveTrace.stopLoadData("onPageDataLoaded")
                    // Zero when pageInTime is unset or was cleared by onDestroy; otherwise page-in
                    // at 10000 ms and a result at 10850 ms give 850.
                    val pageInLoadTime = if (pageInTime != 0L) System.currentTimeMillis() - pageInTime else 0L
                    // Page 1 activates the tab, rebuilds the full-screen views and passes the
                    // albums together with the load time; later pages go through setAlbums without
                    // it.
                    if (it.first == 1) {
                        setActive(true)
                        immersiveCtrl.getView().initHomeFullScreenViews()
                        immersiveCtrl.setAlbumsAt(it.second, pageInLoadTime.toInt())
                    } else {
                        immersiveCtrl.setAlbums(it.second)
                    }
                },
                Consumer {
                    ImmersiveLogger.e(logTag, "loadPage error", it)
                    // Every load error goes to the retry chain, which decides whether and when
                    // loadPage runs again.
                    makeRetryChain()
                }
            )
    }

    //加载逻辑：显示Loading
    private val showLoadingRunnable = Runnable {
        ImmersiveLogger.d(logTag, "showLoading after delay")
        setLoadingViewVisible(true)
    }

    override fun loadData(tab: TabModel) {
        ImmersiveLogger.d(logTag, "loadData", tab)
        // Added here and removed in onPause, so login changes reload the page only between those
        // two calls.
        LoginCallbackRecorder.getInstance().addListener(loginListener)
        // Without needReload the loader is not recycled and keeps its current page.
        loadPage()
        immersiveCtrl.removeListener(immersiveCallback)
        immersiveCtrl.onPause()
        // Carousel tabs start fetching the cover image early; onPageIn later loads it with the
        // same tag.
        if (HomeTabConstants.isImmersiveCarouselTab(tabModel.tabBusinessType)) {
            immersiveCtrl.getView().preLoadCoverImage(immersiveCtrl.getTag())
        }
    }

    /**
     * 沉浸式播放回调
     */
    private val immersiveCallback = object : ImmersiveListener {
        override fun onFullScreenModeChanged() {
            AppMethodBeat.i(27859)
            val appRuntimeEnv = AppRuntimeEnv.get()
            val isInHomeFullScreenMode = appRuntimeEnv.isHomeFullScreenPlay()
            // Entering full-screen stops refresh for this tab and leaving it resets the refresh
            // state; the page-selected dispatch then carries the new mode.
            if (isInHomeFullScreenMode) {
                TabRefreshState.stopRefreshForTab(tabModel)
            } else {
                TabRefreshState.resetRefreshState()
            }
            TabPageDispatcher.getInstance().dispatchPageSelected(tabModel, isInHomeFullScreenMode, true)
            AppMethodBeat.o(27859)
        }

        override fun onNewDataRequest() {
            AppMethodBeat.i(27865)
            ImmersiveLogger.d(logTag, "onNewDataRequest")
            // The controller asks for more albums, and loadPage runs without recycling the loader.
            loadPage()
            AppMethodBeat.o(27865)
        }

        override fun onLoadingVisibilityChanged(visible: Boolean) {
            AppMethodBeat.i(27871)
            // Hiding also cancels a pending delayed show from onRefresh so it cannot override this
            // hide.
            if (!visible) {
                mainHandler.removeCallbacks(showLoadingRunnable)
            }
            setLoadingViewVisible(visible)
            AppMethodBeat.o(27871)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so immersiveCallback
     * above already holds its object here; moving this block above it would register null.
     */
    init {
        logTag = "ImmersiveTabPagePresenter@${tabModel.tabBusinessType}"
        immersiveCtrl = ImmersiveControllerImpl(context, tabModel.tabBusinessType)
        immersiveCtrl.addListener(immersiveCallback)
        dataLoader = RawPageDataLoader(tabModel, feature)
        visibilityHelper.onReappear {
            immersiveCtrl.onReappear()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        ImmersiveLogger.i(logTag, "onTabFocusChanged", visible)
        // Read by onPageIn: a page entered while the tab is unfocused resets the controller.
        tabFocused = visible

        ImmersiveTrace.onTabFocusChanged(visible, tabModel.title)
        immersiveCtrl.removeListener(immersiveCallback)
        immersiveCtrl.setFullScreen(visible)
    }

    /**
     * 后台收集统计数据
     */
    private fun savePingback() {
        // For a title Movies this saves pt_tab_Movies as both PS2 and S2 and clears levels 3 and
        // 4.
        val pageName = "pt_tab_${tabModel.title}"
        PingbackShare.savePS2(pageName)
        PingbackShare.savePS3("")
        PingbackShare.savePS4("")
        PingbackShare.saveS2(pageName)
        PingbackShare.saveS3("")
        PingbackShare.saveS4("")
    }

    override fun onPageIn() {
        ImmersiveLogger.d(logTag, "onPageIn hasData()", hasData())
        ImmersiveTrace.startScene("onPageIn")
        // hasData is the controller's full-screen state; without it the page reloads from page 1.
        if (!hasData()) {
            loadPage(true)
        }
        visibilityHelper.onAppear()
        isPageIn = true
        // 标记页面进入，Tab未聚焦时重置
        if (!tabFocused) {
            immersiveCtrl.reset()
        }
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_PAGE_IN)
        // When data exists, the chain's filter ends it at once.
        makeRetryChain() // 如果当前没有数据，则开始重试逻辑
        savePingback() // 后台收集统计数据
        if (HomeTabConstants.isImmersiveCarouselTab(tabModel.tabBusinessType)) {
            immersiveCtrl.getView().loadCoverImage(immersiveCtrl.getTag())
        }
        // Hidden again by onLoadingVisibilityChanged(false) or when the page is left.
        setLoadingViewVisible(true)
        // Stamped last, so the load time passed for page 1 counts from here.
        pageInTime = System.currentTimeMillis()
    }

    /**
     * 重置状态
     */
    private fun resetState(destroy: Boolean = false) {
        // Zeroing retryCount gives the next retry chain five new attempts; destroy is passed on to
        // recycle and is true only from onPause.
        retryCount = 0
        retryDisposable?.dispose()
        loadDisposable?.dispose()
        dataLoader.recycle(destroy)
    }

    override fun onPositionChanged(newPosition: Int, oldPosition: Int) {
        ImmersiveLogger.d(logTag, "leavePage: old", oldPosition, ", new", newPosition)
        ImmersiveTrace.stopScene("leavePage-start")
        // Only a real move to another position marks the page out; the rest of the teardown runs
        // even when the position is unchanged.
        if (newPosition != oldPosition) {
            isPageIn = false
            immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_LEAVE_PAGE)
        }
        setLoadingViewVisible(false)
        immersiveCtrl.getView().releaseViews()
        visibilityHelper.onDisappear()
        // Ends both subscriptions and recycles the loader with destroy false.
        resetState()
        ImmersiveTrace.stopScene("leavePage-end", true)
    }

    override fun onDestroy() {
        ImmersiveLogger.d(logTag, "onPageOut")
        ImmersiveTrace.stopScene("onPageOut")
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_PAGE_OUT)
        resetState()
        // Cleared so page-1 loads after this report a load time of 0.
        pageInTime = 0L
    }

    override fun onPause() {
        ImmersiveLogger.d(logTag, "recyclePage")
        isPageIn = false
        // Pairs with addListener in loadData.
        LoginCallbackRecorder.getInstance().removeListener(loginListener)
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_RECYCLE_PAGE)
        immersiveCtrl.getView().releaseViews()
        // Unlike onPositionChanged and onDestroy, this recycles the loader with destroy true.
        resetState(true)
    }

    override fun onStop() {
        ImmersiveLogger.d(logTag, "cleanDefault")
        // Runs all of onPause's teardown.
        onPause()
    }

    /**
     * 按键逻辑
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        ImmersiveLogger.d(logTag, "interceptPageKeyEvent", event)
        // While the no-network view is shown, no key is consumed here, whatever the page state.
        if (immersiveCtrl.getView().isNonNetworkVisible()) {
            ImmersiveLogger.d(logTag, "interceptPageKeyEvent: mContentView.isNonNetworkVisible() return false")
            return false
        }
        // With the page in, the controller decides; otherwise immersive-relevant keys are
        // swallowed and all others passed on.
        return if (isPageIn) {
            immersiveCtrl.dispatchKeyEvent(event)
        } else if (KeyCodes.isImmersiveRelevantKey(event.keyCode)) {
            ImmersiveLogger.d(logTag, "interceptPageKeyEvent: return true")
            true
        } else {
            ImmersiveLogger.d(logTag, "interceptPageKeyEvent: return false")
            false
        }
    }

    override fun onRefresh() {
        ImmersiveLogger.d(logTag, "showLoading")
        // The 10 ms delay lets a hide through onLoadingVisibilityChanged cancel the show before it
        // runs.
        mainHandler.postDelayed(showLoadingRunnable, 10L)
    }

    override fun onFocusChanged(isTop: Boolean) {
        ImmersiveLogger.d(logTag, "backToTop")
    }


    override fun onCreate() {
        ImmersiveLogger.d(logTag, "onEnterPage")
        ImmersiveTrace.startScene("onEnterPage")
    }

    override fun getContainer(): ViewGroup? {
        ImmersiveLogger.d(logTag, "getContentView")
        // The page view comes from the controller created in init.
        return immersiveCtrl.getView().getPageView()
    }

    override fun onActivityIn() {
        ImmersiveLogger.d(logTag, "onActivityIn")
        // Same visibility and pingback steps as onPageIn, but with no reload, retry or loading
        // view.
        visibilityHelper.onAppear()
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_PAGE_IN)
        savePingback()
    }

    override fun onResume() {
        ImmersiveLogger.d(logTag, "onActivityOut")
    }

    override fun onAttach() {
        ImmersiveLogger.d(logTag, "onActivityPause")
        // Balanced by onAppear in onPageIn or onActivityIn.
        visibilityHelper.onDisappear()
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_ACTIVITY_PAUSE)
    }

    override fun onReload() {
        ImmersiveLogger.d(logTag, "onActivityDestroy")
        immersiveCtrl.setPlayWindowVisibility(PlayWindowVisibility.ON_RECYCLE_PAGE)
    }

    override fun onEnter() {

    }

    /**
     * 显示Loading页面
     */
    private fun setLoadingViewVisible(visible: Boolean) {
        ImmersiveLogger.d(logTag, "setLoadingViewVisible visible", visible)
        if (visible) {
            // checkShowGuide decides per tab type; when its first value is true, the guide cover
            // shows instead of the loading view.
            val pair = ImmersiveControllerImpl.checkShowGuide(tabModel.tabBusinessType)
            if (pair.first) {
                immersiveCtrl.getView().setGuideCoverVisible(visible)
            } else {
                immersiveCtrl.getView().setLoadingVisible(visible)
            }
        } else {
            // Both views are hidden because which one was shown is not recorded.
            immersiveCtrl.getView().setGuideCoverVisible(visible)
            immersiveCtrl.getView().setLoadingVisible(visible)
        }
    }

    /**
     * Full-screen state stands in for loaded data; onPageIn and the retry chain both rely on it.
     */
    private fun hasData() = immersiveCtrl.isFullScreen()

    /**
     * 失败重试逻辑
     */
    private fun makeRetryChain() {
        // A new call cancels the timers still pending in the previous chain.
        retryDisposable?.dispose()
        retryDisposable = Observable.just(true)
            .doOnNext {
                ImmersiveLogger.d(logTag, "makeRetryChain hasData", hasData(), "isLoading", dataLoader.isLoading())
            }
            .filter {
                !hasData()
            }
            .flatMap { // while loading, fail so that retryWhen waits and retries
                if (dataLoader.isLoading()) {
                    Observable.error<Boolean>(Throwable("in loading, wait and retry!"))
                } else {
                    Observable.just(it)
                }
            }
            .retryWhen { // retry also when has error.
                // Each error, including the in-loading one, resubscribes from
                // Observable.just(true) after 2 s, so hasData and isLoading are checked again
                // every 2 s until the load ends.
                it.flatMap {
                    ImmersiveLogger.d(logTag, "makeRetryChain retryWhen")
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                }
            }
            .delay(100, TimeUnit.MILLISECONDS)
            .switchMap {
                val isNetworkAvailable = NetworkUtils.isNetworkAvaliable()
                ImmersiveLogger.d(logTag, "makeRetryChain isNetworkAvailable", isNetworkAvailable)
                if (isNetworkAvailable) {
                    // Post-increment lets counts 0 to 4 pass, so five retries each wait 3 s and
                    // emit 1, and the sixth sees 5 and emits 3. Each chain emits once; further
                    // retries come from loadPage's error handler starting a new chain.
                    if (retryCount++ < 5) {
                        Observable.timer(3000, TimeUnit.MILLISECONDS).map(ConstantOneMapper)
                    } else {
                        Observable.just(3) // stop retry
                    }
                } else {
                    ImmersiveLogger.d(
                        logTag,
                        "makeRetryChain register network, SystemClock.elapsedRealtime()",
                        SystemClock.elapsedRealtime()
                    )
                    ExtendDataBus.getInstance().postStickyName("tabdata_request_exception")
                    val buildInterface = Project.getInstance().build
                    // Home builds delay the no-network view until 60 s after boot, so an
                    // elapsedRealtime of 45000 ms gives a 15000 ms timer and anything past 60000
                    // ms gives 0. Other builds emit Int.MAX_VALUE.
                    if (buildInterface.isHomeVersion) {
                        val delayTime =
                            (60 * 1000 - SystemClock.elapsedRealtime()).coerceAtLeast(0)
                        ImmersiveLogger.d(logTag, "延时" + delayTime + "毫秒显示断网提示")
                        Observable.timer(delayTime, TimeUnit.MILLISECONDS).map(ConstantTwoMapper)
                    } else {
                        Observable.just(Int.MAX_VALUE)
                    }
                }
            }
            .switchMap {
                // 1 starts loadPage, 2 shows the no-network view, and any other value, such as 3
                // or Int.MAX_VALUE, ends the chain quietly.
                when (it) {
                    1 -> {
                        ImmersiveLogger.d(logTag, "makeRetryChain loadPage")
                        Observable.just(it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                loadPage()
                            }
                    }
                    2 -> {
                        ImmersiveLogger.d(logTag, "makeRetryChain setNonNetworkVisible(true)")
                        Observable.just(it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                immersiveCtrl.getView().setNonNetworkVisible(true)
                            }
                    }
                    else -> {
                        ImmersiveLogger.d(logTag, "makeRetryChain do nothing")
                        Observable.just(it)
                    }
                }
            }
            .subscribe(
                { ImmersiveLogger.i(logTag, "makeRetryChain OK") },
                { ImmersiveLogger.i(logTag, "makeRetryChain throwable", it) }
            )
    }

    override fun onHide() {
        ImmersiveLogger.d(logTag, "handleTabResourceRetry")
        // Starts the retry chain again, cancelling one already pending.
        makeRetryChain()
    }

    override fun onShow() {
        // Reloads from page 1 unless a load is already running.
        loadPage(true)
    }

    override fun onFocusIn() {

    }

    override fun onFocusOut() {

    }

    companion object
}
