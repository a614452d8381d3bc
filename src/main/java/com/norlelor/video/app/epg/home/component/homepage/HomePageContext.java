/*
 * Drives one tab page of the home screen. It owns a BlocksView and a UIKitEngine bound to it,
 * builds a JobSetting for the tab and hands it to a LoaderEnvironment. It then turns the loader's
 * JobRequest2 events into engine data, card updates, backgrounds and status callbacks. The flags
 * selected, started, dataLoading, noData and showLoading are shared by the lifecycle callbacks,
 * the delayed Runnables on the main-thread Handler and the loader events, and most decisions read
 * several of them together. Listeners registered in onPageIn are removed in onEnter, while onStop
 * destroys the engine and releases the loader so the next loadData creates a fresh one.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.PageActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.ads.giantscreen.oldgiant.OldGiantAdItem;
import com.norlelor.video.app.epg.api.EpgMMProvider;
import com.norlelor.video.app.epg.home.controller.CommonPingbackActionPolicy;
import com.norlelor.video.app.epg.home.component.play.BusinessPlayerManager;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.live.LiveCardManager;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieListItem;
import com.norlelor.video.app.epg.ui.theatre.TheatreScrollItem;
import com.norlelor.video.app.epg.uikit.HomeFocusActionPolicy;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.MD5Util;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.data.player.PlayerScreenModeInfo;
import com.norlelor.video.lib.share.data.windowfocus.SimpleWindowFocusListener;
import com.norlelor.video.lib.share.data.windowfocus.WindowFocusDispatcher;
import com.norlelor.video.lib.share.data.windowfocus.WindowFocusListener;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.home.status.PageStatusListener;
import com.norlelor.video.lib.share.home.status.PageStatusSupport;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;
import com.norlelor.video.lib.share.pingback2.PingbackKeySupplier;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.data.data.processor.PageModelFactory;
import com.norlelor.video.lib.share.uikit2.item.ItemStateHelper;
import com.norlelor.video.lib.share.uikit2.item.PlayableItem;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderManager;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;
import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;
import com.norlelor.video.lib.share.utils.DevicesInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norvabex.ads.AdsClient;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

// AI-CODE: HomePageContext 是首页每个标签页面的数据与交互上下文。
// 它负责把 Tab 数据、UIKit 数据加载、Engine 绑定、焦点管理、空态/网络异常、生命周期、背景、上报与播放器协同全部串起来。
public class HomePageContext extends BaseTabPagePresenter
        implements TabViewProvider, TabPageLifecycle, PageStatusSupport {
    /**
     * Fixed at construction from TabModel.isFocusTab(). It selects the home JobSetting branch in
     * loadData and the extra HomeFocusActionPolicy in setupEngine, and it gates the giant-ad flag
     * updates and live-card additions.
     */
    private final boolean homePage;
    /**
     * Created per page by HomeUiKitEngine using the tab's VIP flag. It is protected so subclasses
     * reach the same engine that is bound to blocksView.
     */
    protected final UIKitEngine uiKitEngine;
    private final TabModel tabModel;
    protected final BlocksView blocksView;
    /**
     * Attached to the engine's page through setActionPolicy, which unregisters the previous
     * instance first so only one is registered. Focus, title and screen-mode callbacks are routed
     * through it.
     */
    private HomePageActionPolicy actionPolicy;
    /**
     * Created once in setupEngine and registered on the page. It receives page show/hide and focus
     * notifications, and it is asked to re-check visible items after card updates.
     */
    private CommonPingbackActionPolicy homeActionPolicy;
    /**
     * When set through setTabViewProvider, getViewAt and getSubTabHolder ask this provider instead
     * of TabPageDispatcher.
     */
    private TabViewProvider pageListener;
    private boolean selected;
    /**
     * True while the loading card from buildLoadingPage is bound. doShowLoading reads it so the
     * loading page is set only once, and both onHide and onPause clear it.
     */
    private boolean showLoading;
    /**
     * Package-visible. It is set true when the engine is started in onPageIn or onActivityIn and
     * false when the engine is stopped, so onPageIn does not start an already started engine.
     */
    boolean started;
    /**
     * Set by loadData and cleared by onPause. onPause recycles the loader and the engine only when
     * this is true.
     */
    private boolean dataLoaded;
    /**
     * True from loadData or retryPage until a set-cards event arrives. While it is true, the
     * network check keeps re-posting itself every 2 seconds instead of deciding anything.
     */
    boolean dataLoading;
    // AI-CODE: noData 表示当前 tab 是否已经确认无数据或处于异常空态，较多决策会依赖它。
    private boolean noData;
    /**
     * Counts network checks that found the network up while data was still missing. It is capped
     * at 3 in checkNetworkRunnable and reset by removeNetworkCheck or when the no-network page is
     * bound.
     */
    private int networkRetryCount;
    private boolean onlineData;
    /**
     * Bound to the main looper, so every delayed Runnable here runs on the UI thread. Calling
     * removeCallbacks on this same instance cancels what it posted.
     */
    private final Handler mainHandler;
    /**
     * volatile because setStatusListener may write it on one thread while the loader-event path
     * reads it on another.
     */
    private volatile PageStatusListener statusListener;
    /**
     * Recorded at the start of each loadData, in milliseconds since boot. It is package-visible
     * for readers outside this class.
     */
    long loadStartTime;
    protected LoaderEnvironment dataLoader;
    private UikitEventListener uikitEventProcessor;
    /**
     * Package-visible flag. It gates engine start in onPageIn, the item walk in onPositionChanged,
     * the engine stop in onEnter and the result of canInterceptBack; onStop resets it to false.
     */
    boolean pageBuilt;
    private final IDataBus.Observer<PlayerScreenModeInfo> playerScreenModeObserver;
    private final IDataBus.Observer<String> focusPositionObserver;
    private final ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;
    private final WindowFocusListener windowFocusListener;
    /**
     * Runs retryPage. onFocusIn posts it with a 1 second delay after removing any pending copy,
     * and onEnter cancels it.
     */
    private Runnable retryRunnable;
    /**
     * Self-rescheduling check used while a tab shows loading. It decides between waiting, checking
     * again and binding the no-network page.
     */
    private Runnable checkNetworkRunnable;

    public HomePageContext(Context context, TabModel pageMeta) {
        super(context, pageMeta);
        AppMethodBeat.i(49907);
        this.networkRetryCount = 0;
        this.onlineData = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Loader events arrive here and go straight to handleUikitEvent. loadData attaches this
        // listener to the loader when it first creates it.
        this.uikitEventProcessor = new UikitEventListener() {
            @Override
            public void onGetUikitEvent(JobRequest2 loaderEvent) {
                AppMethodBeat.i(67048);
                HomePageContext.this.handleUikitEvent(loaderEvent);
                AppMethodBeat.o(67048);
            }

            @Override
            public String toString() {
                return "BasicTabPagePresenter processor";
            }
        };
        // Registered on ExtendDataBus in setupEngine and unregistered in onStop. Every tab page
        // registers one, so the handler forwards an event to its action policy only when the
        // event's pageId matches this page.
        this.playerScreenModeObserver = new IDataBus.Observer() {
            @Override
            public void update(Object data) {
                AppMethodBeat.i(84385);
                handleScreenMode((PlayerScreenModeInfo) data);
                AppMethodBeat.o(84385);
            }

            public void handleScreenMode(PlayerScreenModeInfo screenModeInfo) {
                AppMethodBeat.i(84383);
                // The identity hash of this engine's Page object is compared with the event's
                // pageId. Two tabs whose pages hash differently therefore each ignore the other's
                // full-screen change.
                int pageId = System.identityHashCode(HomePageContext.this.getEngine().getPage());
                LogUtils.d(HomePageContext.this.logTag, "PlayerScreenModeObserver: event.isFullScreen=", Boolean.valueOf(screenModeInfo.isFullScreen), " event.pageId=", Integer.valueOf(screenModeInfo.pageId), " started=true pageId=", Integer.valueOf(pageId), Boolean.valueOf(HomePageContext.this.selected));
                if (pageId == screenModeInfo.pageId && HomePageContext.this.actionPolicy != null) {
                    HomePageContext.this.actionPolicy.onPlayerScreenModeChanged(screenModeInfo);
                }
                AppMethodBeat.o(84383);
            }
        };
        // Registered under the name "video_completed_set_focus_position" in onPageIn and removed
        // in onEnter. Any posted value sets the action policy's focus-position flag to true; the
        // string value itself is never read.
        this.focusPositionObserver = new IDataBus.Observer() {
            @Override
            public void update(Object data) {
                AppMethodBeat.i(67400);
                onFocusPositionSet((String) data);
                AppMethodBeat.o(67400);
            }

            public void onFocusPositionSet(String data) {
                AppMethodBeat.i(67398);
                LogUtils.d(HomePageContext.this.logTag, "mSetFocusPositionObserver HomePageActionPolicy true");
                HomePageContext.this.actionPolicy.setFocusPositionFlag(true);
                AppMethodBeat.o(67398);
            }
        };
        // Added to the BlocksView's ViewTreeObserver in onPageIn and removed in onEnter. It
        // reports every old/new focus pair in the tree to the action policy.
        this.globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                AppMethodBeat.i(84599);
                HomePageContext.this.actionPolicy.setFocusViews(oldFocus, newFocus);
                AppMethodBeat.o(84599);
            }
        };
        // When window focus is lost, the policy's focus views are cleared. When it is regained,
        // whatever view inside blocksView now holds focus is reported as the new focus, with no
        // old view.
        this.windowFocusListener = new SimpleWindowFocusListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                AppMethodBeat.i(67257);
                super.onWindowFocusChanged(hasFocus);
                LogUtils.d(HomePageContext.this.logTag, "onWindowFocusChanged HomePageActionPolicy, hasFocus: ", Boolean.valueOf(hasFocus));
                if (!hasFocus) {
                    HomePageContext.this.actionPolicy.setFocusViews(null, null);
                } else {
                    HomePageContext.this.actionPolicy.setFocusViews(null, HomePageContext.this.blocksView.findFocus());
                }
                AppMethodBeat.o(67257);
            }
        };
        this.retryRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(78907);
                LogUtils.d(HomePageContext.this.logTag, "mRetryRunnable.run()");
                HomePageContext.this.retryPage();
                AppMethodBeat.o(78907);
            }
        };
        this.checkNetworkRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(71013);
                LogUtils.e(HomePageContext.this.logTag, "mCheckNetworkRunable, page=", HomePageContext.this.describePage());
                // isLookAiWatchPage ends up true only when a real check is due. For look, PUGC,
                // super movie and immersive carousel tabs it stays false and the runnable only
                // logs; for other tabs it copies retry.
                boolean isLookAiWatchPage = false;
                boolean retry = true;
                if (HomePageContext.this.tabModel.isLookTab() || HomePageContext.this.tabModel.isPUGCTab() || HomePageContext.this.tabModel.isSuperMovieTab() || HomePageContext.this.tabModel.isImmersiveCarouselTab()) {
                    LogUtils.i(HomePageContext.this.logTag, "mCheckNetworkRunable, ai watch page -> return");
                } else {
                    // While data is still loading there is nothing to judge, so the check is
                    // pushed back 2 seconds. When loading has finished and data is present,
                    // nothing needs to be done.
                    if (HomePageContext.this.dataLoading) {
                        HomePageContext.this.mainHandler.removeCallbacks(HomePageContext.this.checkNetworkRunnable);
                        HomePageContext.this.mainHandler.postDelayed(HomePageContext.this.checkNetworkRunnable, 2000L);
                        retry = false;
                    } else if (!HomePageContext.this.noData) {
                        retry = false;
                    }
                    isLookAiWatchPage = retry;
                }
                if (isLookAiWatchPage) {
                    long elapsed = SystemClock.elapsedRealtime();
                    LogUtils.i(HomePageContext.this.logTag, "mCheckNetworkRunable, boot elapsed(min) = ", Long.valueOf(elapsed / 60000));
                    // elapsedRealtime counts milliseconds since boot, so a value under 60000 means
                    // the device booted less than a minute ago.
                    boolean isBoot = elapsed < 60000;
                    if (isBoot) {
                        LogUtils.i(HomePageContext.this.logTag, "mCheckNetworkRunable, boot < 1min!");
                    }
                    boolean isAvailable = NetworkUtils.isNetworkAvaliable();
                    LogUtils.e(HomePageContext.this.logTag, "mCheckNetworkRunable, NetworkUtils.isNetworkAvaliable()=", Boolean.valueOf(isAvailable), " ,boot = ", Boolean.valueOf(isBoot));
                    // Trace for three cases. At 30 s after boot with no network, the check
                    // re-posts itself in 5 s. At 10 minutes after boot with no network, the
                    // no-network page is bound, a sticky "tabdata_request_exception" name is
                    // posted and the count is reset. With the network up, the check re-posts while
                    // the count is below 3, so it runs at most three more times and then stops.
                    if (isBoot && !isAvailable) {
                        HomePageContext.this.mainHandler.removeCallbacks(HomePageContext.this.checkNetworkRunnable);
                        HomePageContext.this.mainHandler.postDelayed(HomePageContext.this.checkNetworkRunnable, 5000L);
                    } else if (!isAvailable) {
                        HomePageContext.this.bindDataSource(PageModelFactory.createNoNetworkPage());
                        ExtendDataBus.getInstance().postStickyName("tabdata_request_exception");
                        HomePageContext.this.networkRetryCount = 0;
                    } else {
                        LogUtils.e(HomePageContext.this.logTag, "mCheckNetworkRunable, mCheckNetworkRetryTime = ", Integer.valueOf(HomePageContext.this.networkRetryCount));
                        if (HomePageContext.this.networkRetryCount < 3) {
                            HomePageContext.this.networkRetryCount++;
                            HomePageContext.this.mainHandler.removeCallbacks(HomePageContext.this.checkNetworkRunnable);
                            HomePageContext.this.mainHandler.postDelayed(HomePageContext.this.checkNetworkRunnable, 5000L);
                        }
                    }
                }
                AppMethodBeat.o(71013);
            }
        };
        this.logTag = LogRecordUtils.buildLogTag(this, "BasicTabPagePresenter");
        this.tabModel = pageMeta;
        // tabModel and homePage must be assigned before setupEngine runs, because setupEngine
        // reads homePage to configure the engine and to choose the focus policy.
        this.homePage = this.tabModel.isFocusTab();
        // blocksView must exist before setupEngine, which binds the engine to it and passes it to
        // the action policies.
        this.blocksView = new BlocksView(context);
        this.uiKitEngine = HomeUiKitEngine.getInstance().createEngine(context, this.tabModel.isVipTab());
        // setupEngine registers playerScreenModeObserver. That is why every observer and listener
        // field is assigned earlier in this constructor.
        setupEngine();
        this.blocksView.setFocusPosition(0);
        this.blocksView.setPadding(0, ResourceUtil.getPx(106), 0, ResourceUtil.getPx(24));
        // The top recycle offset of 74 is the same value that scrollToTop restores after
        // scrollToCorrectPosition widens the offset temporarily.
        this.blocksView.setRecycleOffset(ResourceUtil.getPx(74), 0);
        AppMethodBeat.o(49907);
    }

    /**
     * Builds the one-line state summary written to the logs by the retry and network-check paths.
     * It only reads fields and changes nothing.
     */
    String describePage() {
        AppMethodBeat.i(49861);
        String pageDescription = "Page{title=" + this.tabModel.getTitle() + ", mHomePage=" + this.homePage + ", mStarted=" + this.started + ", mSelected=" + this.selected + ", mShowLoading=" + this.showLoading + ", mNoData=" + this.noData + ", mDataLoading=" + this.dataLoading + ", mDataLoaded=" + this.dataLoaded + ", this=0x" + Integer.toHexString(hashCode()) + "}";
        AppMethodBeat.o(49861);
        return pageDescription;
    }

    public UIKitEngine getEngine() {
        return this.uiKitEngine;
    }

    BlocksView getBlocksView() {
        return this.blocksView;
    }

    boolean isOnlineData() {
        return this.onlineData;
    }

    boolean isHomePage() {
        return this.homePage;
    }

    boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean canInterceptBack() {
        // Back is intercepted once the page has been built, or when the tab is in the no-data
        // state. A tab that is still loading lets back through.
        return this.pageBuilt || this.noData;
    }

    /**
     * Order matters in this method. The pingback policy is registered before bindView, and
     * HomePageActionPolicy is set before applyFocusPlace because applyFocusPlace casts the page's
     * registered action policy and calls keepFocusOnTop on it. HomeFocusActionPolicy is added only
     * for the home tab, while the guide policy is added for every tab.
     */
    private void setupEngine() {
        AppMethodBeat.i(49915);
        ExtendDataBus.getInstance().register(this.playerScreenModeObserver);
        this.uiKitEngine.setFromPage("home");
        this.uiKitEngine.setIsDefaultPage(this.homePage);
        this.homeActionPolicy = new CommonPingbackActionPolicy(this.uiKitEngine.getPage(), this.blocksView);
        this.uiKitEngine.getPage().registerActionPolicy(this.homeActionPolicy);
        this.uiKitEngine.bindView(this.blocksView);
        setActionPolicy(new HomePageActionPolicy(this));
        if (this.homePage) {
            this.uiKitEngine.getPage().registerActionPolicy(new HomeFocusActionPolicy(this.blocksView));
        }
        this.uiKitEngine.getPage().registerActionPolicy(new GuideActionPolicy(getContext()));
        applyFocusPlace(this.uiKitEngine, this.blocksView, true, false);
        // Registers a PingbackKeySupplier on the engine. Pingbacks from this page then read their
        // key from HomePingBackSender at the moment they are sent.
        this.uiKitEngine.register(PingbackKeySupplier.class, new PingbackTabSource());
        AppMethodBeat.o(49915);
    }

    /**
     * If the engine or its page is missing, the new policy is dropped and the field keeps its old
     * value.
     */
    private void setActionPolicy(HomePageActionPolicy actionPolicy) {
        AppMethodBeat.i(49924);
        if (this.uiKitEngine != null && this.uiKitEngine.getPage() != null) {
            if (this.actionPolicy != null) {
                this.uiKitEngine.getPage().unregisterActionPolicy(this.actionPolicy);
            }
            this.actionPolicy = actionPolicy;
            this.uiKitEngine.getPage().registerActionPolicy(this.actionPolicy);
        }
        AppMethodBeat.o(49924);
    }

    /**
     * With homeStandardSize true, as setupEngine passes, focus is centred and keepFocusOnTop is
     * turned off. With false, focus is pinned to the edge and kept on top. showPreview is not
     * read.
     */
    private void applyFocusPlace(UIKitEngine engine, BlocksView blocksView, boolean homeStandardSize, boolean showPreview) {
        AppMethodBeat.i(49933);
        PageActionPolicy actionPolicy = (PageActionPolicy) engine.getPage().getActionPolicy();
        if (!homeStandardSize) {
            blocksView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_EDGE);
            actionPolicy.keepFocusOnTop(true);
        } else {
            blocksView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
            actionPolicy.keepFocusOnTop(false);
        }
        AppMethodBeat.o(49933);
    }

    /**
     * Schedules the loading card 550 ms later, and only if the page is still loading or has no
     * data by then, so a fast load never flashes it. The method then stops any fling in progress
     * and resets the timestamp of each attached theatre scroll item.
     */
    @Override
    public void onRefresh() {
        AppMethodBeat.i(49940);
        LogUtils.d(this.logTag, "enterPage showLoading: ", this.tabModel.getTitle());
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(84066);
                LogUtils.d(HomePageContext.this.logTag, "showLoading delay, mDataLoading:", Boolean.valueOf(HomePageContext.this.dataLoading), " mNoData:", Boolean.valueOf(HomePageContext.this.noData));
                if (HomePageContext.this.isLoadingVisible()) {
                    HomePageContext.this.doShowLoading();
                }
                AppMethodBeat.o(84066);
            }
        }, 550L);
        BlocksView pageview = this.uiKitEngine.getPage().getRoot();
        pageview.stopViewFlinger();
        int firstPos = pageview.getFirstAttachedPosition();
        int lastPos = pageview.getLastAttachedPosition();
        // The walk stops at the first negative index or at the first position with no item, so
        // later positions are not visited.
        for (int i = firstPos; i <= lastPos; i++) {
            if (i < 0) {
                LogUtils.w(this.logTag, "initTimestamp. i <0 ;i = ", Integer.valueOf(i));
                break;
            }
            Item item = this.uiKitEngine.getPage().getItem(i);
            if (item == null) {
                LogUtils.w(this.logTag, "initTimestamp. item==null. i = ", Integer.valueOf(i));
                break;
            }
            if (item.getType() == UIKitConstants.Type.ITEM_TYPE_THEATRE_SCROLL) {
                TheatreScrollItem theatreItem = (TheatreScrollItem) item;
                theatreItem.initTimestamp();
            }
        }
        AppMethodBeat.o(49940);
    }

    @Override
    public void onHide() {
        AppMethodBeat.i(49947);
        LogUtils.i(this.logTag, "hideLoading, homePage:", Boolean.valueOf(this.homePage), "dataLoading:", Boolean.valueOf(this.dataLoading));
        // Setting null data removes the loading or empty page so a hidden tab does not keep it. A
        // page that already holds real data keeps it.
        if (isDataLoadingOrNoData()) {
            LogUtils.i(this.logTag, "hide loading");
            this.uiKitEngine.setData(null);
        }
        this.showLoading = false;
        // Hiding also cancels any pending network check, so that check cannot bind the no-network
        // page to a hidden tab.
        this.mainHandler.removeCallbacks(this.checkNetworkRunnable);
        AppMethodBeat.o(49947);
    }

    /**
     * Only the home-version build runs the network check, and only while the loading card is up.
     * Calling removeCallbacks before postDelayed keeps a single pending check, which fires 2 s
     * later.
     */
    private void postCheckNetworkRunnable() {
        AppMethodBeat.i(49954);
        if (this.showLoading && Project.getInstance().getBuild().isHomeVersion()) {
            LogUtils.i(this.logTag, "postCheckNetworkRunable");
            this.mainHandler.removeCallbacks(this.checkNetworkRunnable);
            this.mainHandler.postDelayed(this.checkNetworkRunnable, 2000L);
        }
        AppMethodBeat.o(49954);
    }

    /**
     * If the loading card is already shown, this only re-arms the network check.
     * IPTVInterface_share.custom_hideLoading can veto the card entirely, and in that case no
     * network check is armed either.
     */
    private void doShowLoading() {
        AppMethodBeat.i(49959);
        LogUtils.i(this.logTag, "do showLoading of showLoading?", Boolean.valueOf(this.showLoading));
        if (this.showLoading) {
            LogUtils.i(this.logTag, "not showLoading");
            postCheckNetworkRunnable();
            AppMethodBeat.o(49959);
            return;
        }
        if (IPTVInterface_share.custom_hideLoading()) {
            AppMethodBeat.o(49959);
            return;
        }
        this.showLoading = true;
        this.uiKitEngine.setData(buildLoadingPage());
        postCheckNetworkRunnable();
        AppMethodBeat.o(49959);
    }

    /**
     * The loading placeholder is a page with one list-layout loading card whose height comes from
     * getPageMinHeight, so an empty tab keeps its full height. isNoData2 recognises this single
     * loading card as "no data".
     */
    private PageInfoModel buildLoadingPage() {
        AppMethodBeat.i(49966);
        CardInfoModel card = new CardInfoModel();
        card.setBody(new CardBody());
        card.getBody().getStyle().setLayout("list");
        card.setType(UIKitConstants.Type.CARD_TYPE_LOADING);
        card.getBody().getStyle().setH(getPageMinHeight());
        PageInfoModel pageModel = new PageInfoModel();
        pageModel.setCards(Collections.singletonList(card));
        AppMethodBeat.o(49966);
        return pageModel;
    }

    /**
     * Protected hook that sets the loading card height. The base value is 748 converted by
     * ResourceUtil.getPxShort.
     */
    protected int getPageMinHeight() {
        AppMethodBeat.i(49971);
        int pxShort = ResourceUtil.getPxShort(748);
        AppMethodBeat.o(49971);
        return pxShort;
    }

    /**
     * Used by onRefresh's delayed Runnable. It returns the same combination of flags as
     * isDataLoadingOrNoData.
     */
    private boolean isLoadingVisible() {
        return this.dataLoading || this.noData;
    }

    private boolean isDataLoadingOrNoData() {
        return this.dataLoading || this.noData;
    }

    /**
     * Serialises the account user type, first boot time, channel, OS release and device model into
     * a JSON string. loadData passes it as the JobSetting replace params. keepPreHeat and is_pugc
     * are fixed string values.
     */
    private String buildPageParams(int channelId) {
        AppMethodBeat.i(49991);
        JSONObject requestObj = new JSONObject();
        requestObj.put("vip_type", GetInterfaceTools.getIGalaAccountManager().getRequestUserType());
        requestObj.put("first_boot_ts", Long.valueOf(DevicesInfo.getFirstStartTime(AppRuntimeEnv.get().getApplicationContext())));
        requestObj.put("channel_id", Integer.valueOf(channelId));
        requestObj.put("osv", Build.VERSION.RELEASE);
        requestObj.put("dev_ua", Build.MODEL);
        requestObj.put("keepPreHeat", "true");
        requestObj.put("is_pugc", "1");
        String replaceParam = requestObj.toJSONString();
        AppMethodBeat.o(49991);
        return replaceParam;
    }

    /**
     * Builds the ad-parameter JSON for setAdParams. A fresh random UUID without dashes becomes
     * "o", and "rid" is the lower-case MD5 of that UUID joined with the current milliseconds since
     * boot. For example, uuid "ab12" at 5000 ms hashes the string "ab125000", so each call yields
     * a new pair.
     */
    private String buildRequestParams() {
        AppMethodBeat.i(49999);
        JSONObject requestObj = new JSONObject();
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // Locale.ENGLISH keeps the lower-casing independent of the device language.
        String rid = MD5Util.MD5(uuid + SystemClock.elapsedRealtime()).toLowerCase(Locale.ENGLISH);
        requestObj.put("n", DeviceUtils.getMd5FormatMacAddr());
        requestObj.put("r", "3.44.005");
        requestObj.put("o", uuid);
        requestObj.put("rid", rid);
        requestObj.put("k", Integer.valueOf(this.tabModel.getChannelId()));
        requestObj.put("m", Build.MODEL);
        requestObj.put("os", Build.VERSION.RELEASE);
        requestObj.put("ai", "1");
        requestObj.put("ptid", Project.getInstance().getBuild().getPlatformCode());
        requestObj.put("cy", "1");
        requestObj.put("dvi", AdsClient.getRequestAppendString());
        String replaceParam = requestObj.toJSONString();
        AppMethodBeat.o(49999);
        return replaceParam;
    }

    /**
     * Both branches build an almost identical JobSetting. The home tab differs in
     * setHomePage(true), page type "8" instead of "6", cache mode 0 or 4 instead of 2 or 3, and
     * having no follow params. The loader is created and initialised on the first call only; later
     * calls swap in the new JobSetting and load again.
     */
    @Override
    public void loadData(TabModel tabInfo) {
        AppMethodBeat.i(50007);
        this.loadStartTime = SystemClock.elapsedRealtime();
        LogUtils.i(this.logTag, "loadData tab info :", tabInfo, "Engine id:", Integer.valueOf(this.uiKitEngine.getId()));
        // dataLoaded tells onPause that it must recycle. dataLoading stays true until
        // handleUikitEvent receives the set-cards event.
        this.dataLoaded = true;
        this.dataLoading = true;
        // The loading card is scheduled only for the tab currently selected. A tab loading in the
        // background shows nothing until onRefresh.
        if (this.selected) {
            LogUtils.i(this.logTag, "showLoading - select - tab: ", tabInfo.getTitle());
            // The Runnable re-reads dataLoading after 550 ms, so a load that finishes sooner shows
            // no loading card.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(66858);
                    LogUtils.i(HomePageContext.this.logTag, "showLoading - mDataLoading -", Boolean.valueOf(HomePageContext.this.dataLoading));
                    if (HomePageContext.this.dataLoading) {
                        HomePageContext.this.doShowLoading();
                    }
                    AppMethodBeat.o(66858);
                }
            }, 550L);
        }
        // Look and super movie tabs never use the page cache. checkTheatreFullScreen can later
        // turn it off for other tabs as well.
        boolean canUsePageCache = !tabInfo.isLookTab() && !tabInfo.isSuperMovieTab();
        int engineId = this.uiKitEngine.getId();
        boolean isVipTab = this.tabModel.isVipTab();
        if (!this.homePage) {
            // getResourceGroup supplies both the page id and the resource group id. The PUGC
            // follow state, follow list, replace params and ad params are read at this call, so
            // they reflect the moment of loading.
            JobSetting jobSetting = JobSetting.create().setAsync(true).setHomePage(false).setLoadMoreEnabled(true).setTabData(TabDataProvider.getInstance().getTabData(tabInfo)).setMemoryCacheEnabled(true).setDiskCacheEnabled(true).setEngineId(engineId).setPageType("6").setPageId(getResourceGroup(tabInfo)).setResourceGroupId(getResourceGroup(tabInfo)).setTabId("" + tabInfo.getId()).setTabTitle(tabInfo.getTitle()).setTabFunType(tabInfo.getTabFunType()).setVipTab(isVipTab).setPageCacheEnabled(canUsePageCache).setPingbackEnabled(true).setPreview(false).setCommonParams(HomeRequestParams.buildCidParams()).setForceRefresh(false).setBiTab(HomeTabConstants.isBiTab(tabInfo.getTabFunType())).setShowFeedback(tabInfo.isShowFeedback()).setMyTab(tabInfo.isMyTab()).setReplaceParams(buildPageParams(tabInfo.getChannelId())).setTabBusinessType(tabInfo.getTabBusinessType()).setHaoUploaded(tabInfo.getHaoUploaded()).setPugcFollowedState(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedState(this.tabModel.getWillUpdatePUGCFollowedState())).setPugcFollowedList(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedList()).setChannelId(String.valueOf(tabInfo.getChannelId())).setAdParams(buildRequestParams());
            // isLowPerformanceCacheEnabled is true only when the device is not in low-performance
            // mode and the dynamic data allows page cache. That result picks one of the two cache
            // modes.
            if (isLowPerformanceCacheEnabled()) {
                jobSetting.setCacheMode(2);
            } else {
                jobSetting.setCacheMode(3);
            }
            // In the home version, when the ToB extra switch with this key is on and the job's
            // page key equals the same key, the engine id is saved in AppPreference under that
            // key.
            if (Project.getInstance().getBuild().isHomeVersion() && GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab") && "sharp_LCH_app_tab".equals(jobSetting.getPageKey())) {
                AppPreference.get(getContext(), "sharp_LCH_app_tab").save("sharp_LCH_app_tab", engineId);
            }
            // Non-home tabs start with follow params built for id 0. addLocalCards replaces them
            // once a page has arrived.
            jobSetting.setFollowParams(HomeRequestParams.buildRhParams(0L, true));
            jobSetting.setTabParams(HomeRequestParams.buildFilmmakerParams(tabInfo, getContext()));
            jobSetting.setUserParams(HomeRequestParams.buildAuthParams());
            // The loader is created only once so its event listener stays attached. onStop
            // releases it and sets the field to null, which makes the next call build a new one.
            if (this.dataLoader == null) {
                this.dataLoader = UikitManagerHolder.getManager().createLoader(jobSetting);
                this.dataLoader.setEventListener(this.uikitEventProcessor);
                this.dataLoader.init();
            }
            this.dataLoader.setJobSetting(jobSetting);
            this.dataLoader.load();
        } else {
            JobSetting jobSetting = JobSetting.create().setAsync(true).setHomePage(true).setLoadMoreEnabled(true).setTabData(TabDataProvider.getInstance().getTabData(tabInfo)).setMemoryCacheEnabled(true).setDiskCacheEnabled(true).setEngineId(engineId).setPageType("8").setPageId(getResourceGroup(tabInfo)).setResourceGroupId(getResourceGroup(tabInfo)).setTabId("" + tabInfo.getId()).setTabTitle(tabInfo.getTitle()).setTabFunType(tabInfo.getTabFunType()).setVipTab(isVipTab).setPageCacheEnabled(canUsePageCache).setPingbackEnabled(true).setPreview(false).setCommonParams(HomeRequestParams.buildCidParams()).setForceRefresh(false).setBiTab(HomeTabConstants.isBiTab(tabInfo.getTabFunType())).setShowFeedback(tabInfo.isShowFeedback()).setMyTab(tabInfo.isMyTab()).setReplaceParams(buildPageParams(tabInfo.getChannelId())).setTabBusinessType(tabInfo.getTabBusinessType()).setHaoUploaded(tabInfo.getHaoUploaded()).setPugcFollowedState(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedState(this.tabModel.getWillUpdatePUGCFollowedState())).setPugcFollowedList(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedList()).setChannelId(String.valueOf(tabInfo.getChannelId())).setAdParams(buildRequestParams());
            if (isLowPerformanceCacheEnabled()) {
                jobSetting.setCacheMode(0);
            } else {
                jobSetting.setCacheMode(4);
            }
            jobSetting.setTabParams(HomeRequestParams.buildFilmmakerParams(tabInfo, getContext()));
            jobSetting.setUserParams(HomeRequestParams.buildAuthParams());
            if (this.dataLoader == null) {
                this.dataLoader = UikitManagerHolder.getManager().createLoader(jobSetting);
                this.dataLoader.setEventListener(this.uikitEventProcessor);
                this.dataLoader.init();
            }
            this.dataLoader.setJobSetting(jobSetting);
            this.dataLoader.load();
        }
        AppMethodBeat.o(50007);
    }

    /**
     * Example: with low-performance mode on, the result is false whatever the page-cache setting
     * is. With it off, the result equals the dynamic data's page-cache support.
     */
    private boolean isLowPerformanceCacheEnabled() {
        AppMethodBeat.i(50016);
        boolean isLowPerformance = PerformanceInterfaceProvider.getPerformanceConfiguration().isLowPerformanceMode();
        boolean enableDynamicPageCache = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isSupportPageCache();
        boolean enable = !isLowPerformance && enableDynamicPageCache;
        AppMethodBeat.o(50016);
        return enable;
    }

    /**
     * VIP tabs use the resource group id for VIP users, and for other users the personal page id
     * if it is non-empty. Example: a VIP tab viewed by a non-VIP user with personal page id "p1"
     * returns "p1". With an empty personal id it falls back to the resource group id, as every
     * non-VIP tab does.
     */
    private String getResourceGroup(TabModel tabInfo) {
        AppMethodBeat.i(50023);
        if (tabInfo.isVipTab()) {
            if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
                String resourceGroupId = tabInfo.getResourceGroupId();
                AppMethodBeat.o(50023);
                return resourceGroupId;
            }
            if (!StringUtils.isEmpty(tabInfo.getPersonalPageId())) {
                String personalPageId = tabInfo.getPersonalPageId();
                AppMethodBeat.o(50023);
                return personalPageId;
            }
        }
        String resourceGroupId = tabInfo.getResourceGroupId();
        AppMethodBeat.o(50023);
        return resourceGroupId;
    }

    /**
     * Recycles the loader and the engine only when a load was started. It then clears the loading
     * flags and the online-data mark so the next loadData starts clean, and cancels the network
     * check.
     */
    @Override
    public void onPause() {
        AppMethodBeat.i(50029);
        super.onPause();
        if (this.dataLoaded) {
            if (this.dataLoader != null) {
                this.dataLoader.recycle();
            }
            LogUtils.i(this.logTag, "recyclePage");
            this.uiKitEngine.recycle();
        }
        this.dataLoaded = false;
        this.dataLoading = false;
        this.showLoading = false;
        this.onlineData = false;
        removeNetworkCheck();
        AppMethodBeat.o(50029);
    }

    /**
     * When a loader exists and the page is not in the retry state (no data and no load running),
     * it loads again with the current JobSetting. For the home tab, the job is first marked as
     * home page.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(50037);
        if (this.dataLoader != null && !shouldRetry()) {
            if (this.homePage) {
                this.dataLoader.getJobSetting().setHomePage(true);
                this.dataLoader.load();
            } else {
                this.dataLoader.load();
            }
        }
        AppMethodBeat.o(50037);
    }

    /**
     * A retry is wanted only when the last result had no data and no load is in flight. This keeps
     * retryPage and onFocusIn from starting a second, concurrent load.
     */
    private boolean shouldRetry() {
        return this.noData && !this.dataLoading;
    }

    /**
     * Runs on each set-cards event before the model is bound. Live cards are added only for the
     * home tab, on builds that support them and when a model is present. Follow cards always go
     * through the PUGC feed helper. The follow params for the next request use the follow list id
     * found in the new model, and are set to "" when that id is 0.
     */
    protected void addLocalCards(JobRequest2 event) {
        AppMethodBeat.i(50049);
        if (Project.getInstance().getBuild().isSupportLiveCard() && this.homePage && event.pageInfoModel != null) {
            new LiveCardManager().getLiveController().addLiveCards(event);
        }
        LogUtils.i(this.logTag, "addLocalCards tabTitle: ", this.tabModel.getTitle());
        PugcManagerProvider.getPugcManager().getFeedHelper().addFollowCards(event.pageInfoModel, this, this.tabModel.getTitle(), true, this.tabModel.isPUGCAuthorVideoTab(), this.tabModel.isPUGCRecommendTabB());
        if (this.dataLoader != null) {
            JobSetting jobSetting = this.dataLoader.getJobSetting();
            long followListId = PugcManagerProvider.getPugcManager().getFeedHelper().getFollowListId(event.pageInfoModel);
            if (followListId != 0) {
                jobSetting.setFollowParams(HomeRequestParams.buildRhParams(followListId, false));
            } else {
                jobSetting.setFollowParams("");
            }
        }
        AppMethodBeat.o(50049);
    }

    /**
     * Acts only when the AlConfig check is true. App-type tabs get local cards with index 0 and
     * "my" tabs get them with index 1; a tab that is both gets both.
     */
    protected void addAlLocalCards(JobRequest2 event) {
        AppMethodBeat.i(50054);
        if (AlConfig.isAlChanghong()) {
            if (HomeTabConstants.isAppTab(this.tabModel.getTabBusinessType())) {
                EpgMMProvider.INSTANCE.getAlDiffHelper().addLocalCards(0, event);
            }
            if (this.tabModel.isMyTab()) {
                EpgMMProvider.INSTANCE.getAlDiffHelper().addLocalCards(1, event);
            }
        }
        AppMethodBeat.o(50054);
    }

    /**
     * The event type selects the action. Only the set-cards branch changes this page's state
     * flags; the other branches edit the bound page in place or notify it.
     */
    public void handleUikitEvent(JobRequest2 event) {
        AppMethodBeat.i(50060);
        LogUtils.i(this.logTag, "handleUikitEvent ", this.uiKitEngine);
        if (this.uiKitEngine == null) {
            LogUtils.e(this.logTag, "handleUiKitEvent Error since mEngine of this page is null");
            AppMethodBeat.o(50060);
            return;
        }
        LogUtils.i(this.logTag, "receive loader event: ", event, ", tab: ", this.tabModel.getTitle());
        switch (event.eventType) {
            // Set-cards branch. Local cards are added first, so the status listener's emptiness
            // check and the bound page both include them. noData follows whether the model is
            // null, and clearing dataLoading here makes the loadData Runnable and the network
            // check stop waiting on this load.
            case 32:
                LogUtils.i(this.logTag, "handleUikitEvent LOADER_SET_CARDS-", event.sourceId);
                LogUtils.i(this.logTag, "handleUikitEvent event.background: ", event.background, ",disappear: ", Boolean.valueOf(event.disappear));
                LogUtils.i(this.logTag, "handleUikitEvent event.flipDownImage: ", event.flipDownImage, ",disappear: ", Boolean.valueOf(event.disappear));
                LogUtils.i(this.logTag, "handleUikitEvent event.onlineData: ", Boolean.valueOf(event.onlineData));
                LogUtils.i(this.logTag, "handleUikitEvent event.pageInfoModel = null ? ", Boolean.valueOf(event.pageInfoModel == null));
                LogUtils.i(this.logTag, "handleUikitEvent page: ", describePage());
                addLocalCards(event);
                // The listener is told that loading ended only when the page has at least one
                // card. A null or empty page leaves it in the loading state.
                if (this.statusListener != null && event.pageInfoModel != null && !ListUtils.isEmpty(event.pageInfoModel.getCards())) {
                    this.statusListener.onLoadingStateChanged(false, System.identityHashCode(this));
                }
                setActive(true);
                this.onlineData = event.onlineData;
                addAlLocalCards(event);
                this.noData = event.pageInfoModel == null;
                this.dataLoading = false;
                if (event.pageInfoModel != null) {
                    // In the home version with the ToB switch on, the page is set while keeping
                    // the current focus position. Otherwise bindDataSource takes the focus index
                    // from the small window card.
                    if (Project.getInstance().getBuild().isHomeVersion() && GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")) {
                        this.uiKitEngine.setData(event.pageInfoModel, this.uiKitEngine.getPage().getRoot().getFocusPosition());
                    } else {
                        bindDataSource(event.pageInfoModel);
                    }
                } else {
                    LogUtils.d(this.logTag, "#handleUikitEvent, event.pageInfoModel == null");
                }
                boolean supportTabBackground = FunctionModeTool.get().isSupportTabPageBackground();
                if (AlConfig.isAlChanghong() && this.tabModel.isVipTab()) {
                    LogUtils.d(this.logTag, "BackgroundData, vip page use default background");
                    supportTabBackground = false;
                }
                // A flip-down image gives a BackgroundConfig built from the event. Without one,
                // this tab's theme start and end window colours make a radial drawable. Both
                // colours start at -2, and the drawable is built only when both differ from -2;
                // otherwise the config carries null.
                if (supportTabBackground) {
                    if (!TextUtils.isEmpty(event.flipDownImage)) {
                        this.dataSource = new BackgroundConfig(event.background, event.disappear, event.flipDownImage);
                        // isSmallWindow is true only when the event's card type is present and
                        // equals the small window type.
                        this.dataSource.isSmallWindow = event.cardType != null && event.cardType == UIKitConstants.Type.CARD_TYPE_SMALL_WINDOW;
                        LogUtils.d(this.logTag, "BackgroundData, event.background = ", event.background);
                    } else {
                        TabModel tabModel = this.tabModel;
                        int startColor = -2;
                        int endColor = -2;
                        if (tabModel != null) {
                            startColor = ThemeProvider.getInstance().getColor("home_window_bg_start_color", Integer.toString(tabModel.getId()));
                            endColor = ThemeProvider.getInstance().getColor("home_window_bg_end_color", Integer.toString(tabModel.getId()));
                        }
                        Drawable cornerDrawable = null;
                        if (startColor != -2 && endColor != -2) {
                            cornerDrawable = GetInterfaceTools.getIBackgroundManager().getRadialDrawable(startColor, endColor);
                        }
                        LogUtils.i(this.logTag, "BackgroundData, event.coloDrawable = ", cornerDrawable);
                        this.dataSource = new BackgroundConfig(cornerDrawable, false);
                    }
                    applyBackground(this.dataSource);
                }
                // Also runs when the model is null, in which case it does nothing.
                checkTheatreFullScreen(event.pageInfoModel);
                break;
            // Add-cards branch. It appends a further page to the bound data; follow cards are
            // added with false where the set-cards path passes true.
            case 33:
                LogUtils.i(this.logTag, "onUikitEvent LOADER_ADD_CARDS-", event.sourceId, "-pageNo-", Integer.valueOf(event.pageNo));
                PugcManagerProvider.getPugcManager().getFeedHelper().addFollowCards(event.pageInfoModel, this, this.tabModel.getTitle(), false, this.tabModel.isPUGCAuthorVideoTab(), this.tabModel.isPUGCRecommendTabB());
                addAlLocalCards(event);
                appendPageData(event.pageInfoModel);
                break;
            // The update-card and change-card events both go through updateCard with the event's
            // show and force flags.
            case 34:
                LogUtils.i(this.logTag, "onUikitEvent LOADER_UPDATE_CARD card id-", Integer.valueOf(event.cardInfoModel.getId()), "-pageNo-", Integer.valueOf(event.pageNo), "-source-", event.cardInfoModel.getSource());
                updateCard(event.cardInfoModel, event.showCard, event.forceUpdate);
                break;
            case 37:
                LogUtils.i(this.logTag, "onUikitEvent LOADER_CHANGE_CARD-", event.sourceId, "-pageNo-", Integer.valueOf(event.pageNo));
                updateCard(event.cardInfoModel, event.showCard, event.forceUpdate);
                break;
            case 38:
                LogUtils.i(this.logTag, "onUikitEvent LOADER_ADD_ITEMS-", event.sourceId, "-pageNo-", Integer.valueOf(event.pageNo));
                appendItems(event.cardInfoModel);
                break;
            // Asks the pingback action policy to re-check which items are visible in blocksView.
            case 39:
                this.homeActionPolicy.checkVisibleItems(getBlocksView());
                break;
            case 97:
                // The page is told its data changed; this branch is logged as a logout event.
                this.uiKitEngine.getPage().notifyPageChanged();
                LogUtils.i(this.logTag, "logout event received");
                break;
        }
        AppMethodBeat.o(50060);
    }

    /**
     * Returns true when any card of the model has the full-screen theatre type. A null or empty
     * model gives false.
     */
    private boolean hasFullScreenTheatreCard(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(50067);
        if (pageInfoModel != null) {
            List<CardInfoModel> childCards = pageInfoModel.getCards();
            if (ListUtils.isEmpty(childCards)) {
                AppMethodBeat.o(50067);
                return false;
            }
            for (CardInfoModel cardInfoModel : childCards) {
                if (cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_THEATRE_FULL_SCREEN.value()) {
                    AppMethodBeat.o(50067);
                    return true;
                }
            }
        }
        AppMethodBeat.o(50067);
        return false;
    }

    /**
     * A full-screen theatre card turns off the page cache in the loader's current JobSetting.
     * Later loads with that setting skip the page cache, until loadData builds a new setting.
     */
    private void checkTheatreFullScreen(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(50074);
        if (hasFullScreenTheatreCard(pageInfoModel)) {
            if (this.dataLoader != null && this.dataLoader.getJobSetting() != null) {
                this.dataLoader.getJobSetting().setPageCacheEnabled(false);
            }
        }
        AppMethodBeat.o(50074);
    }

    private void applyBackground(BackgroundConfig dataSource) {
        AppMethodBeat.i(50082);
        // This reads the dataSource field, not the argument. The dispatcher is updated only
        // while this tab is selected, but the image is downloaded in any case.
        if (this.selected) {
            TabPageDispatcher.getInstance().notifyData(this.dataSource);
        }
        if (this.dataSource != null) {
            GetInterfaceTools.getIBackgroundManager().downloadBackground(this.dataSource.url);
        }
        AppMethodBeat.o(50082);
    }

    /**
     * Tears the page down. All action policies are unregistered before the engine is destroyed,
     * the screen-mode observer is removed, and the loader is released and dropped. pageBuilt is
     * cleared, so onPageIn, onEnter and onPositionChanged skip engine work until the page is built
     * again.
     */
    @Override
    public void onStop() {
        AppMethodBeat.i(50086);
        super.onStop();
        if (this.uiKitEngine != null) {
            if (this.uiKitEngine.getPage() != null) {
                this.uiKitEngine.getPage().unregisterAllActionPolicy();
            }
            this.uiKitEngine.destroy();
        }
        ExtendDataBus.getInstance().unRegister(this.playerScreenModeObserver);
        if (this.dataLoader != null) {
            this.dataLoader.release();
            this.dataLoader = null;
        }
        if (this.homeActionPolicy != null) {
            this.homeActionPolicy.onPageHide();
        }
        this.pageBuilt = false;
        AppMethodBeat.o(50086);
    }

    /**
     * Makes this tab the current one. The global pingback tab values and the LoaderManager's
     * engine and resource group are switched to this tab. In the home version, noData is
     * recomputed from the bound model before onFocusIn decides whether to retry.
     */
    @Override
    public void onPageIn() {
        AppMethodBeat.i(50093);
        LogUtils.i(this.logTag, "onPageIn tabId: ", Integer.valueOf(this.tabModel.getId()), ", tabTitle: ", this.tabModel.getTitle());
        PingBackUtils.setTabSrc("tab_" + HomePingBackSender.getInstance().getTabValue());
        PingBackUtils.setRpage(HomePingBackSender.getInstance().getSourcePrefix() + HomePingBackSender.getInstance().getSourceSuffix());
        PingBackUtils.setTabName(this.tabModel.getTitle());
        PingbackShare.saveTabId(String.valueOf(this.tabModel.getId()));
        LoaderManager.getInstance().setEngineId(this.uiKitEngine.getId());
        LoaderManager.getInstance().setResourceGroupId(this.tabModel.getResourceGroupId());
        if (Project.getInstance().getBuild().isHomeVersion()) {
            this.noData = isNoData2();
        }
        onFocusIn();
        // The engine is started only when the page is built and not already started; otherwise the
        // call is only logged.
        if (!this.pageBuilt || this.started) {
            LogUtils.d(this.logTag, "onPageIn ignore UIKitEngine: uikit engine id=", Integer.valueOf(this.uiKitEngine.getId()));
        } else {
            if (this.actionPolicy != null) {
                this.actionPolicy.attachBlocksView(this.blocksView);
                TabPageDispatcher.getInstance().dispatchPageScroll(this.tabModel, false);
            }
            this.uiKitEngine.start();
            this.started = true;
        }
        this.selected = true;
        if (this.homeActionPolicy != null) {
            this.homeActionPolicy.onPageShow();
        }
        // These three registrations are undone in onEnter. Keeping them paired avoids duplicate
        // callbacks when the tab is entered again.
        this.blocksView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.globalFocusListener);
        ExtendDataBus.getInstance().register("video_completed_set_focus_position", this.focusPositionObserver);
        WindowFocusDispatcher.getInstance().register(getContext(), this.windowFocusListener);
        // For the home tab, the giant-ad state is told the user is back on it. onPositionChanged
        // sets the same flag to true when the tab is left.
        if (this.homePage) {
            GiantAdStateManager.getInstance().isOnOtherTab = false;
            LogUtils.d(this.logTag, "onPageIn, isOnOtherTab == ", Boolean.valueOf(GiantAdStateManager.getInstance().isOnOtherTab));
        }
        AppMethodBeat.o(50093);
    }

    /**
     * Acts only when the item at position 0 is an OldGiantAdItem. That item is always marked for
     * removal, and it is also hidden when it reports shouldRemoveCard. keepGiantAd undoes the
     * removal mark.
     */
    private void removeGiantAdCard() {
        AppMethodBeat.i(50101);
        Item item = this.uiKitEngine.getPage().getItem(0);
        if (item instanceof OldGiantAdItem) {
            LogUtils.i(this.logTag, "should remove card = ", ((OldGiantAdItem) item).shouldRemoveCard());
            if (((OldGiantAdItem) item).shouldRemoveCard()) {
                ((OldGiantAdItem) item).setShowing(false);
            }
            ((OldGiantAdItem) item).setNeedRemove(true);
        }
        AppMethodBeat.o(50101);
    }

    /**
     * Clears the removal mark on a giant ad item at position 0, so the ad stays when the tab is
     * shown again.
     */
    private void keepGiantAd() {
        Item item;
        AppMethodBeat.i(50108);
        if (this.uiKitEngine != null && (item = this.uiKitEngine.getPage().getItem(0)) != null && (item instanceof OldGiantAdItem)) {
            LogUtils.i(this.logTag, "keep giant ad if exist.");
            ((OldGiantAdItem) item).setNeedRemove(false);
        }
        AppMethodBeat.o(50108);
    }

    /**
     * Called with the new and previous tab index. Equal indexes mean this tab is current again, so
     * playable, theatre and live items resume. Different indexes mean it was left, so they pause
     * or stop. Negative indexes skip these calls.
     */
    @Override
    public void onPositionChanged(int currentPosition, int previousPosition) {
        AppMethodBeat.i(50116);
        super.onPositionChanged(currentPosition, previousPosition);
        LogUtils.i(this.logTag, "leavePage title: ", this.tabModel.getTitle(), ", newPageIndex: ", Integer.valueOf(currentPosition), ", prePageIndex: ", Integer.valueOf(previousPosition), ", mPageBuild: ", Boolean.valueOf(this.pageBuilt));
        if (this.homePage) {
            GiantAdStateManager.getInstance().isOnOtherTab = true;
            LogUtils.d(this.logTag, "leavePage, isOnOtherTab == ", Boolean.valueOf(GiantAdStateManager.getInstance().isOnOtherTab));
        }
        if (this.pageBuilt) {
            removeGiantAdCard();
            BlocksView pageview = this.uiKitEngine.getPage().getRoot();
            pageview.stopViewFlinger();
            int firstPos = pageview.getFirstAttachedPosition();
            int lastPos = pageview.getLastAttachedPosition();
            // The loop stops at negative positions, and it returns from the method at the first
            // missing item. Example: with positions 2 to 6 attached and item 4 missing, only items
            // 2 and 3 are handled.
            for (int i = firstPos; i <= lastPos && i >= 0; i++) {
                Item item = this.uiKitEngine.getPage().getItem(i);
                if (item == null) {
                    LogUtils.w(this.logTag, "initTimestamp. item==null. i = ", Integer.valueOf(i));
                    AppMethodBeat.o(50116);
                    return;
                }
                // A PUGC video item must also be a PlayableItem to be paused or resumed; otherwise
                // it is skipped.
                if (item.getType() == UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO && currentPosition >= 0 && previousPosition >= 0 && (item instanceof PlayableItem)) {
                    if (currentPosition != previousPosition) {
                        ((PlayableItem) item).onTabLeave();
                    } else {
                        ((PlayableItem) item).onTabBack();
                    }
                }
                // Live items are started or stopped through a new LiveCardManager's controller,
                // and only on builds that support live cards.
                if (Project.getInstance().getBuild().isSupportLiveCard() && item.getType() == UIKitConstants.Type.ITEM_TYPE_LIVE && currentPosition >= 0 && previousPosition >= 0) {
                    if (currentPosition == previousPosition) {
                        new LiveCardManager().getLiveController().startLive(item);
                    } else {
                        new LiveCardManager().getLiveController().stopLive(item);
                    }
                }
                LogUtils.i(this.logTag, "item getType:" + item.getType());
                if (item.getType() == UIKitConstants.Type.ITEM_TYPE_THEATRE_SCROLL && currentPosition >= 0 && previousPosition >= 0) {
                    if (currentPosition != previousPosition) {
                        TheatreScrollItem theatreItem = (TheatreScrollItem) item;
                        theatreItem.onTabLeave();
                    } else {
                        TheatreScrollItem theatreItem = (TheatreScrollItem) item;
                        theatreItem.onTabBack();
                    }
                }
                if (item.getType() == UIKitConstants.Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND) {
                    LogUtils.i(this.logTag, "newPageIndex:" + currentPosition);
                    LogUtils.i(this.logTag, "prePageIndex:" + previousPosition);
                    if (currentPosition >= 0 && previousPosition >= 0 && (item instanceof PlayableItem)) {
                        if (currentPosition != previousPosition) {
                            ((PlayableItem) item).onTabLeave();
                        } else {
                            ((PlayableItem) item).onTabBack();
                        }
                    }
                }
                // Cloud list items only stop their player when the tab changed. There is no
                // matching resume call for them.
                if (item.getType() == UIKitConstants.Type.ITEM_TYPE_CLOUD_LIST_ITEM) {
                    LogUtils.d(this.logTag, "cloud movie leave page, stop player!");
                    if (currentPosition >= 0 && previousPosition >= 0 && currentPosition != previousPosition && (item instanceof CloudMovieListItem)) {
                        ((CloudMovieListItem) item).stopPlayer();
                    }
                }
            }
        }
        AppMethodBeat.o(50116);
    }

    /**
     * Leaves the tab. A built page stops its engine, goes back to the default focus position and
     * notifies the loader. Pending retries are then cancelled, selected and noData are cleared,
     * the focus policy is reset, and the listeners added in onPageIn are removed. The PUGC player
     * is stopped and the network check is cancelled.
     */
    @Override
    public void onEnter() {
        AppMethodBeat.i(50123);
        LogUtils.i(this.logTag, "onPageOut tabId: ", Integer.valueOf(this.tabModel.getId()), ", tabTitle: ", this.tabModel.getTitle());
        if (this.pageBuilt) {
            this.uiKitEngine.stop();
            this.started = false;
            this.uiKitEngine.getPage().backToTop(getDefaultFocusPosition());
            if (this.dataLoader != null) {
                this.dataLoader.onPageOut();
            }
        }
        this.mainHandler.removeCallbacks(this.retryRunnable);
        this.selected = false;
        this.noData = false;
        if (this.actionPolicy != null) {
            this.actionPolicy.setFocusViews(null, null);
            this.actionPolicy.setFocusPositionFlag(false);
        }
        this.blocksView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this.globalFocusListener);
        ExtendDataBus.getInstance().unRegister("video_completed_set_focus_position", this.focusPositionObserver);
        WindowFocusDispatcher.getInstance().unregister(getContext(), this.windowFocusListener);
        if (this.homeActionPolicy != null) {
            this.homeActionPolicy.onPageHide();
        }
        PugcManagerProvider.getPugcManager().getPlayHelper().stop();
        removeNetworkCheck();
        AppMethodBeat.o(50123);
    }

    /**
     * Starts the engine whenever it exists, without checking pageBuilt. It reports the currently
     * focused position to the pingback policy, saves the tab id and lets the action policy check
     * the home first page.
     */
    @Override
    public void onActivityIn() {
        AppMethodBeat.i(50131);
        if (this.uiKitEngine != null) {
            this.uiKitEngine.start();
            this.started = true;
        }
        if (this.homeActionPolicy != null) {
            View focusedChild = getBlocksView().getFocusView();
            if (focusedChild != null) {
                int position = getBlocksView().getViewPosition(focusedChild);
                this.homeActionPolicy.onFocusPositionChanged(getBlocksView(), position, true);
            }
        }
        PingbackShare.saveTabId(String.valueOf(this.tabModel.getId()));
        if (this.actionPolicy != null) {
            this.actionPolicy.checkIsHomeFirstPage();
        }
        AppMethodBeat.o(50131);
    }

    /**
     * Stops the engine and marks it not started. It reports the focused view's holder to the
     * pingback policy as having lost focus, and clears StandardItemView's home-first-page flag.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(50139);
        this.started = false;
        this.uiKitEngine.stop();
        if (this.homeActionPolicy != null) {
            View focusedChild = getBlocksView().getFocusView();
            BlocksView.ViewHolder viewHolder = getBlocksView().getViewHolder(focusedChild);
            this.homeActionPolicy.onFocusLost(getBlocksView(), viewHolder);
        }
        StandardItemView.setIsHomeFirstPage(false);
        AppMethodBeat.o(50139);
    }

    @Override
    public void onAttach() {
        AppMethodBeat.i(50146);
        // The engine is paused before the giant ad item is marked for removal.
        this.uiKitEngine.pause();
        removeGiantAdCard();
        AppMethodBeat.o(50146);
    }

    /**
     * Runs only when shouldRetry holds. In the home version, during the first minute after boot,
     * the retry runs at once. Otherwise it is posted 1 s later, replacing any retry already
     * pending.
     */
    @Override
    public void onFocusIn() {
        AppMethodBeat.i(50164);
        LogUtils.i(this.logTag, "handleTabResourceRetry, page =", describePage());
        if (shouldRetry()) {
            LogUtils.i(this.logTag, "should retry");
            if (Project.getInstance().getBuild().isHomeVersion() && SystemClock.elapsedRealtime() < 60000) {
                LogUtils.i(this.logTag, "handleTabResourceRetry, boot < 1min!");
                retryPage();
            } else {
                this.mainHandler.removeCallbacks(this.retryRunnable);
                this.mainHandler.postDelayed(this.retryRunnable, 1000L);
            }
        }
        AppMethodBeat.o(50164);
    }

    /**
     * Reloads only when the network is available, a loader exists and shouldRetry still holds.
     * Setting dataLoading after load makes shouldRetry reject any further retry until this load
     * ends.
     */
    private void retryPage() {
        AppMethodBeat.i(50172);
        LogUtils.i(this.logTag, "retryPage, mPageManage=", describePage());
        if (NetworkUtils.isNetworkAvaliable()) {
            LogUtils.d(this.logTag, "mRetryRunnable.run(), mLoader=", this.dataLoader, " ,page =", describePage());
            if (this.dataLoader != null && shouldRetry()) {
                LogUtils.i(this.logTag, "retry");
                this.dataLoader.load();
                this.dataLoading = true;
            }
        } else {
            LogUtils.i(this.logTag, "retry failed since network is unavailable");
        }
        AppMethodBeat.o(50172);
    }

    /**
     * isRetryRequest ends up true only when focus is gained and animation is supported. In that
     * case the page scrolls back through scrollToCorrectPosition; otherwise it jumps straight to
     * the default focus position. resetTitleState receives the opposite value.
     */
    @Override
    public void onFocusChanged(boolean gainFocus) {
        AppMethodBeat.i(50179);
        boolean isRetryRequest = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
        if (!gainFocus || !isRetryRequest) {
            isRetryRequest = false;
        }
        if (isRetryRequest) {
            scrollToCorrectPosition();
        } else {
            this.uiKitEngine.getPage().backToTop(getDefaultFocusPosition());
        }
        if (this.actionPolicy != null) {
            this.actionPolicy.resetTitleState(this.blocksView, !isRetryRequest);
        }
        AppMethodBeat.o(50179);
    }

    /**
     * Chooses how to return to the top. With no focused view and no first child, the page jumps
     * back to the top. A second-page focus index of -1 also jumps. A focus position beyond that
     * index first moves focus to it under a widened recycle offset; otherwise the view scrolls up
     * directly.
     */
    private void scrollToCorrectPosition() {
        AppMethodBeat.i(50188);
        View focusView;
        BlocksView pageview = this.uiKitEngine.getPage().getRoot();
        View focusedView = pageview.getFocusView();
        if (focusedView == null) {
            View firstView = pageview.getChildAt(0);
            if (firstView == null) {
                this.uiKitEngine.getPage().backToTop(getDefaultFocusPosition());
                if (this.actionPolicy != null) {
                    this.actionPolicy.sendScrollToTop(null, true);
                }
                AppMethodBeat.o(50188);
                return;
            }
            focusView = firstView;
        } else {
            focusView = focusedView;
        }
        int top = focusView.getTop();
        int scrollY = pageview.getScrollY();
        int firstAttachedPosition = pageview.getFirstAttachedPosition();
        int secondPageFocusIndex = this.actionPolicy.getSecondPageFocusIndex();
        int focusPosition = pageview.getFocusPosition();
        // This value is only written to the log.
        boolean isRetryRequest = this.dataLoader != null && this.dataLoader.getStatus().isNeedUpdate();
        LogUtils.d(this.logTag, "wd0323 scrollToCorrectPosition blocksView scrollY: ", Integer.valueOf(scrollY), ", top: ", Integer.valueOf(top), ", needUpdate: ", Boolean.valueOf(isRetryRequest), ", firstAttachedPosition: ", Integer.valueOf(firstAttachedPosition), ", secondPageFocusableViewIndex: ", Integer.valueOf(secondPageFocusIndex), ", getFocusPosition: ", Integer.valueOf(focusPosition));
        if (secondPageFocusIndex == -1) {
            this.uiKitEngine.getPage().backToTop(getDefaultFocusPosition());
            if (this.actionPolicy != null) {
                this.actionPolicy.sendScrollToTop(null, true);
            }
        } else if (focusPosition > secondPageFocusIndex) {
            pauseVideoItems();
            int recycleOffsetLow = pageview.getRecycleOffsetLow();
            int recycleOffsetHigh = pageview.getRecycleOffsetHigh();
            // Widen the recycle range so the target views are laid out before scrolling back
            pageview.setRecycleOffset(ResourceUtil.getPx(1000), 0);
            pageview.setFocusPosition(secondPageFocusIndex);
            pageview.getAdapter().notifyDataSetChanged();
            pageview.post(() -> {
                AppMethodBeat.i(50395);
                scrollToTop();
                pageview.setRecycleOffset(recycleOffsetLow, recycleOffsetHigh);
                AppMethodBeat.o(50395);
            });
        } else {
            pauseVideoItems();
            // A positive first attached position means the top rows are not laid out. The same
            // widen-and-restore sequence is then used without moving focus. When it is 0, the
            // fling is stopped and scrollToTop is posted directly.
            if (firstAttachedPosition > 0) {
                int recycleOffsetLow = pageview.getRecycleOffsetLow();
                int recycleOffsetHigh = pageview.getRecycleOffsetHigh();
                pageview.setRecycleOffset(ResourceUtil.getPx(1000), 0);
                pageview.getAdapter().notifyDataSetChanged();
                pageview.post(() -> {
                    AppMethodBeat.i(50386);
                    scrollToTop();
                    pageview.setRecycleOffset(recycleOffsetLow, recycleOffsetHigh);
                    AppMethodBeat.o(50386);
                });
            } else {
                pageview.stopViewFlinger();
                pageview.post(() -> {
                    AppMethodBeat.i(50377);
                    scrollToTop();
                    AppMethodBeat.o(50377);
                });
            }
        }
        AppMethodBeat.o(50188);
    }

    /**
     * Pauses each attached item of the PUGC video type. Positions with no item are skipped.
     */
    private void pauseVideoItems() {
        AppMethodBeat.i(50195);
        BlocksView pageview = this.uiKitEngine.getPage().getRoot();
        int firstAttachedPosition = pageview.getFirstAttachedPosition();
        int lastAttachedPosition = pageview.getLastAttachedPosition();
        for (int position = firstAttachedPosition; position <= lastAttachedPosition; position++) {
            Item item = this.uiKitEngine.getPage().getItem(position);
            if (item != null) {
                if (item.getType() == UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO) {
                    item.pause();
                }
            }
        }
        AppMethodBeat.o(50195);
    }

    /**
     * Resets the recycle offset to the constructor's value and moves focus to the first focusable
     * position with the flag true. The view looked up here is only logged.
     */
    private void scrollToTop() {
        AppMethodBeat.i(50204);
        BlocksView pageview = this.uiKitEngine.getPage().getRoot();
        pageview.setRecycleOffset(ResourceUtil.getPx(74), 0);
        int firstFocusablePosition = getFirstFocusablePosition();
        View firstPositionView = pageview.getViewByPosition(firstFocusablePosition);
        LogUtils.d(this.logTag, "wd0323 scrollToTop getFirstAttachedPosition: ", Integer.valueOf(pageview.getFirstAttachedPosition()), ", getFirstFocusablePosition: ", Integer.valueOf(firstFocusablePosition), ", firstPositionView: ", firstPositionView);
        pageview.setFocusPosition(firstFocusablePosition, true);
        AppMethodBeat.o(50204);
    }

    /**
     * Uses the default focus position, except when that is 0 and card 0 has header items. In that
     * case the header takes position 0, so focus goes to position 1.
     */
    private int getFirstFocusablePosition() {
        AppMethodBeat.i(50210);
        int position = getDefaultFocusPosition();
        if (position == 0) {
            Page page = this.uiKitEngine.getPage();
            if (page != null && page.getCard(0) != null) {
                Card card = page.getCard(0);
                if (card.getHeader() != null && card.getHeader().getItems().size() > 0) {
                    position = 1;
                }
            }
        }
        AppMethodBeat.o(50210);
        return position;
    }

    @Override
    public ViewGroup getContainer() {
        return this.blocksView;
    }

    @Override
    public void onShow() {
        AppMethodBeat.i(50228);
        keepGiantAd();
        AppMethodBeat.o(50228);
    }

    /**
     * Posts the request to the loader when one exists. Without a loader, the request is dropped.
     */
    void bindLoaderData(JobRequest2 data) {
        AppMethodBeat.i(50233);
        if (this.dataLoader != null) {
            this.dataLoader.postEvent(data);
        }
        AppMethodBeat.o(50233);
    }

    protected void appendPageData(PageInfoModel infoModel) {
        AppMethodBeat.i(50241);
        this.uiKitEngine.appendData(infoModel);
        AppMethodBeat.o(50241);
    }

    /**
     * After the engine updates the card model, visible items are re-checked 500 ms later, which
     * gives the updated card time to be laid out.
     */
    private void updateCard(CardInfoModel cardInfoModel, boolean show, boolean force) {
        AppMethodBeat.i(50249);
        this.uiKitEngine.updateCardModel(cardInfoModel, show, force);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(64853);
                HomePageContext.this.homeActionPolicy.checkVisibleItems(HomePageContext.this.getBlocksView());
                AppMethodBeat.o(64853);
            }
        }, 500L);
        AppMethodBeat.o(50249);
    }

    private void appendItems(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(50258);
        this.uiKitEngine.appendItemsToCard(cardInfoModel);
        AppMethodBeat.o(50258);
    }

    /**
     * The focus index from getFocusCardIndex is -1 unless the first card is a small window card
     * with more than one item.
     */
    private void bindDataSource(PageInfoModel data) {
        AppMethodBeat.i(50267);
        LogUtils.i(this.logTag, "bindDataSource Engine id ", Integer.valueOf(this.uiKitEngine.getId()));
        this.uiKitEngine.setData(data, getFocusCardIndex(data));
        AppMethodBeat.o(50267);
    }

    /**
     * Reads the first model bound to the page, or null when there is none, and clamps a -1 index
     * to 0.
     */
    private int getDefaultFocusPosition() {
        PageInfoModel page;
        AppMethodBeat.i(50275);
        if (!ListUtils.isEmpty(this.uiKitEngine.getPage().getModel())) {
            page = this.uiKitEngine.getPage().getModel().get(0);
        } else {
            page = null;
        }
        int position = getFocusCardIndex(page);
        if (position < 0) {
            position = 0;
        }
        AppMethodBeat.o(50275);
        return position;
    }

    /**
     * Only a first card of the small window type that has items yields an index. More than one
     * item gives 2 when the card has a title and 1 when it has none. A single item, a null model
     * or no cards give -1. Example: three items and the title "X" give 2.
     */
    private int getFocusCardIndex(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(50283);
        if (pageInfoModel == null) {
            AppMethodBeat.o(50283);
            return -1;
        }
        List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
        if (ListUtils.isEmpty(cardInfoModels)) {
            AppMethodBeat.o(50283);
            return -1;
        }
        CardInfoModel cardInfoModel = cardInfoModels.get(0);
        if (cardInfoModel.getType() != UIKitConstants.Type.CARD_TYPE_SMALL_WINDOW.value() || ListUtils.isEmpty(cardInfoModel.getBody().getItems())) {
            AppMethodBeat.o(50283);
            return -1;
        }
        List<ItemInfoModel> itemInfoModels = cardInfoModel.getBody().getItems();
        if (ListUtils.isEmpty(itemInfoModels)) {
            AppMethodBeat.o(50283);
            return -1;
        }
        int position = itemInfoModels.size() > 1 ? StringUtils.isEmpty(cardInfoModel.getTitle()) ? 1 : 2 : -1;
        AppMethodBeat.o(50283);
        return position;
    }

    /**
     * Rebuilds the page by setting its first bound model again. This is skipped when the engine or
     * view is missing, and for the focus tab until the giant ad reports that its display is done.
     * When the page is on top and the focus view itself holds focus, triggerFocus re-applies its
     * focus state.
     */
    @Override
    public void onFocusOut() {
        AppMethodBeat.i(50290);
        boolean isHomeRecTab = this.tabModel != null && this.tabModel.isFocusTab();
        LogUtils.i(this.logTag, "recBuildPage, isHomeRecTab = ", Boolean.valueOf(isHomeRecTab), " , isGiantAdShowDone = ", Boolean.valueOf(GiantAdStateManager.getInstance().isGiantAdShowDone()));
        if (this.uiKitEngine == null || this.blocksView == null) {
            AppMethodBeat.o(50290);
            return;
        }
        if (isHomeRecTab && !GiantAdStateManager.getInstance().isGiantAdShowDone()) {
            AppMethodBeat.o(50290);
            return;
        }
        Page page = this.uiKitEngine.getPage();
        // isOnTop is read before setData, so the rebuild cannot change the decision made below it.
        boolean isOnTop = page.isOnTop();
        LogUtils.i(this.logTag, "isOnTop=", Boolean.valueOf(isOnTop));
        List<PageInfoModel> pageModels = page.getModel();
        if (pageModels != null && pageModels.size() > 0) {
            PageInfoModel pageModel = pageModels.get(0);
            if (pageModel != null) {
                page.setData(pageModel);
                LogUtils.i(this.logTag, "recBuildPage success");
            }
        }
        if (isOnTop) {
            View focusView = this.blocksView.getFocusView();
            LogUtils.i(this.logTag, "recBuildPage focusView=", focusView);
            LogUtils.i(this.logTag, "recBuildPage findFocus=", focusView != null ? focusView.findFocus() : null);
            if (focusView != null && focusView == focusView.findFocus()) {
                CardFocusHelper.triggerFocus(focusView, true);
            }
        }
        AppMethodBeat.o(50290);
    }

    /**
     * Look tabs always allow focus to leave. Other tabs allow it only when the action policy
     * reports being on top, and refuse it when there is no policy.
     */
    @Override
    public boolean canFocusOut() {
        boolean canFocusOut;
        AppMethodBeat.i(50296);
        if (this.tabModel.isLookTab()) {
            AppMethodBeat.o(50296);
            return true;
        }
        if (this.actionPolicy == null || !this.actionPolicy.isOnTop()) {
            canFocusOut = false;
        } else {
            canFocusOut = true;
        }
        AppMethodBeat.o(50296);
        return canFocusOut;
    }

    public LoaderEnvironment getLoader() {
        return this.dataLoader;
    }

    /**
     * Walks from the engine to the page, then to the first model and its cards; a missing level at
     * any step means no data. Two or more cards count as data. A single card counts as data only
     * if it is neither the loading card nor the non-network card, so this class's own placeholder
     * pages read as empty.
     */
    private boolean isNoData2() {
        AppMethodBeat.i(50311);
        boolean isNoData = true;
        if (this.uiKitEngine == null) {
            LogUtils.e(this.logTag, "isNoData(), mEngine is null!!");
            isNoData = true;
        } else {
            Page page = this.uiKitEngine.getPage();
            if (page == null) {
                LogUtils.i(this.logTag, "isNoData(), page is null");
                isNoData = true;
            } else {
                LogUtils.i(this.logTag, "isOnTop=", Boolean.valueOf(page.isOnTop()));
                List<PageInfoModel> pages = page.getModel();
                if (ListUtils.isEmpty(pages)) {
                    LogUtils.i(this.logTag, "isNoData(), pages is null");
                    isNoData = true;
                } else {
                    PageInfoModel pageInfoModel = pages.get(0);
                    if (pageInfoModel == null) {
                        LogUtils.i(this.logTag, "isNoData(), pages.get(0) is null");
                        isNoData = true;
                    } else {
                        List<CardInfoModel> cards = pageInfoModel.getCards();
                        if (!ListUtils.isEmpty(cards)) {
                            if (cards.size() > 1) {
                                LogUtils.i(this.logTag, "isNoData(), has data");
                                isNoData = false;
                            } else {
                                CardInfoModel firstCard = cards.get(0);
                                if (firstCard.getType() == UIKitConstants.Type.CARD_TYPE_LOADING.value()) {
                                    LogUtils.i(this.logTag, "isNoData(), only loading card, nodata");
                                    isNoData = true;
                                } else if (firstCard.getType() == UIKitConstants.Type.CARD_TYPE_NON_NETWORK.value()) {
                                    LogUtils.i(this.logTag, "isNoData(), only non network card, nodata");
                                    isNoData = true;
                                } else {
                                    isNoData = false;
                                }
                            }
                        } else {
                            LogUtils.i(this.logTag, "isNoData(), cards is null");
                            isNoData = true;
                        }
                    }
                }
            }
        }
        LogUtils.i(this.logTag, "isNoData(), noData=", Boolean.valueOf(isNoData));
        AppMethodBeat.o(50311);
        return isNoData;
    }

    /**
     * Acts only in home-version builds, which are the only builds where postCheckNetworkRunnable
     * posts the check.
     */
    private void removeNetworkCheck() {
        AppMethodBeat.i(50317);
        if (Project.getInstance().getBuild().isHomeVersion()) {
            this.mainHandler.removeCallbacks(this.checkNetworkRunnable);
            this.networkRetryCount = 0;
        }
        AppMethodBeat.o(50317);
    }

    /**
     * The view above this page that focus reaches when it leaves upward: the sub tab list when the
     * page sits in a composite tab, else null.
     */
    View getSubTabHolder() {
        return this.pageListener != null ? this.pageListener.getViewAt(View.FOCUS_UP) : null;
    }

    public void setTabViewProvider(TabViewProvider listener) {
        this.pageListener = listener;
    }

    @Override
    public View getViewAt(int position) {
        AppMethodBeat.i(50330);
        // A listener set with setTabViewProvider takes priority over the global dispatcher.
        if (this.pageListener != null) {
            View viewAt = this.pageListener.getViewAt(position);
            AppMethodBeat.o(50330);
            return viewAt;
        }
        View viewAt = TabPageDispatcher.getInstance().getViewAt(position);
        AppMethodBeat.o(50330);
        return viewAt;
    }

    /**
     * For PUGC author-video and recommend-B tabs, the root view requests focus when it has
     * children. Any exception is swallowed so page creation continues.
     */
    @Override
    public void onCreate() {
        AppMethodBeat.i(50338);
        try {
            if (this.tabModel.isPUGCAuthorVideoTab() || this.tabModel.isPUGCRecommendTabB()) {
                BlocksView pageview = this.uiKitEngine.getPage().getRoot();
                if (pageview.getChildCount() > 0) {
                    pageview.requestFocus();
                }
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(50338);
    }

    /**
     * Resets the state of every attached item through ItemStateHelper. Negative positions and
     * missing items are skipped.
     */
    @Override
    public void onRecycle() {
        AppMethodBeat.i(50345);
        BlocksView pageview = this.uiKitEngine.getPage().getRoot();
        int firstPos = pageview.getFirstAttachedPosition();
        int lastPos = pageview.getLastAttachedPosition();
        for (int i = firstPos; i <= lastPos; i++) {
            if (i >= 0 && this.uiKitEngine.getPage().getItem(i) != null) {
                ItemStateHelper.resetState(this.uiKitEngine.getPage().getItem(i));
            }
        }
        AppMethodBeat.o(50345);
    }

    @Override
    public void setStatusListener(PageStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public PageStatusListener getStatusListener() {
        return this.statusListener;
    }

    /**
     * Acts only when a status listener has been set, and then marks the loader's status as on top.
     */
    public void setOnTopOnFirstLayoutIfNeeded() {
        AppMethodBeat.i(50366);
        if (getStatusListener() != null) {
            LogUtils.i(this.logTag, "setOnTopOnFirstLayoutIfNeeded: set LoaderStatus onTop=true");
            this.dataLoader.getStatus().setOnTop(true);
        }
        AppMethodBeat.o(50366);
    }

    /**
     * The business player gets the first chance at each key. true is returned only when an
     * existing, unreleased player consumes the key; otherwise the page handles it.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        AppMethodBeat.i(50371);
        IGalaVideoPlayer player = BusinessPlayerManager.getInstance().getPlayer();
        LogUtils.i(this.logTag, "interceptPageKeyEvent, player=", player, ", isReleased=", Boolean.valueOf(player != null && player.isReleased()));
        if (player != null && !player.isReleased() && player.handleKeyEvent(event)) {
            LogUtils.i(this.logTag, "interceptPageKeyEvent, handleKeyEvent=true");
            AppMethodBeat.o(50371);
            return true;
        }
        AppMethodBeat.o(50371);
        return false;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onExit() {
    }

    /**
     * Static, so it holds no reference to the page. The key is read from HomePingBackSender on
     * every call, so it follows that sender's current value.
     */
    private static class PingbackTabSource implements PingbackKeySupplier {
        @Override
        public String getKey() {
            AppMethodBeat.i(43128);
            String key = HomePingBackSender.getInstance().getPingbackKey();
            AppMethodBeat.o(43128);
            return key;
        }
    }
}
