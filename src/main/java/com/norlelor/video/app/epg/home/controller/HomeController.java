/*
 * Ties the home screen's tab layout, pager, top view and a set of feature presenters together, and
 * passes activity lifecycle, tab focus, tab click and page change events on to them through a
 * HomeBizManager fan-out. Setup runs in a fixed order. startBuildHomeTab creates the tab builder,
 * onHomeViewReady binds the views to it, and startHomeBiz registers listeners, creates presenters,
 * triggers startup data loads and subscribes to bus and Rx events. Two separate signals, the first
 * page finishing and a preview-complete bus event, each set a flag and call onHomeReady.
 * onHomeReady notifies the managed controllers only when both flags are set. onActivityDestroy
 * undoes the subscriptions, bus observers and tab dispatcher state.
 */
package com.norlelor.video.app.epg.home.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAdManager;
import com.norlelor.video.app.epg.home.ActivityProxy2;
import com.norlelor.video.app.epg.home.content.ContentPresenter;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPageDispatcher;
import com.norlelor.video.app.epg.home.controller.tab.TabLayoutPresenter;
import com.norlelor.video.app.epg.home.data.HomeDataFlag;
import com.norlelor.video.app.epg.home.data.constants.HomeConstants;
import com.norlelor.video.app.epg.home.data.hdata.HomeDataRequestRouter;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.epg.home.tabbuild.HomeBuildController;
import com.norlelor.video.app.epg.home.event.TabEvent;
import com.norlelor.video.app.epg.home.widget.pager.HomePageChangeListener;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.sportFloating.SportFloatingHelper;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabClickListener;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabFocusListener;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabFocusLostListener;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.app.epg.home.widget.tabtip.TabTipManager;
import com.norlelor.video.app.promotion.api.PromotionApiLocator;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.IActivityLifeCycle;
import com.norlelor.video.lib.share.data.giantad.PreviewCompleteInfo;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.OprLiveScreenMode;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.DefaultScreenControl;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.rxextend.GalaRxObserver;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.lib.share.uikit2.action.biaction.BIAction;
import com.norlelor.video.lib.share.uikit2.action.biaction.BIActionModel;
import com.norlelor.video.lib.share.uikit2.action.biaction.BiActionSeqManager;
import com.norlelor.video.lib.share.uikit2.recommend.guesslike.GuessLikeManager;
import com.norlelor.video.lib.share.utils.Reflect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * Implementing all of these callback interfaces lets the tab layout, pager adapter, lifecycle
 * dispatcher and page components call straight into this one object, which then forwards each
 * event to bizManager.
 */
public class HomeController implements PlayerEventSender, HomePageChangeListener,
        HomeTabFocusListener, HomeTabClickListener, HomeTabFocusLostListener,
        IActivityLifeCycle {
    private static final String TAG = "HomeController";
    private Activity         activity;
    private ActivityProxy2   statusProvider;
    private ContentPresenter contentPresenter;
    private HomeTabLayout    tabLayout;
    private TabTipManager    tabTipPresenter;
    private ScrollViewPager  viewPager;
    /**
     * 直播屏幕模式
     */
    private OprLiveScreenMode liveScreenMode = OprLiveScreenMode.WINDOWED;
    /*管理TopView相关的状态*/
    private final TopViewHelper topViewHelper;
    /**
     * Root container of the home screen, stored by onHomeViewReady and handed to TabTipManager.
     */
    private FrameLayout         rootView;
    /**
     * Held weakly, so a collected layout reads as null; the first-page callback checks for that
     * before building the top view.
     */
    private WeakReference<FrameLayout> layoutRef;
    /**
     * Created by reflection only when the build supports child mode. It stays null otherwise or if
     * creation throws, so every use is null-checked.
     */
    private BaseLifeCycleController pickModePresenter;
    private VoicePresenter voicePresenter;
    private AdStateListener initPresenter;
    private TopControlPresenter topControlPresenter;
    private TabLayoutPresenter  tabLayoutPresenter;
    /**
     * Set by the first-page subscription; onHomeReady needs it and previewComplete both true.
     */
    private boolean              firstPageBuilt = false;
    /**
     * Set by PreviewCompleteObserver; the counterpart of firstPageBuilt in the onHomeReady gate.
     */
    private boolean              previewComplete = false;
    private HomeBuildController  tabBuilder;
    /**
     * Collects both Rx subscriptions made in createObservers so that onActivityDestroy can dispose
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PreviewCompleteObserver        previewObserver = new PreviewCompleteObserver();
    private final RequestDefaultFocusObserver    requestFocusObserver = new RequestDefaultFocusObserver();
    private final HomeTabReadyObserver           tabBuildObserver = new HomeTabReadyObserver();
    /**
     * Fan-out target: each controller added here receives the lifecycle, tab and page callbacks
     * this class forwards.
     */
    private final HomeBizManager bizManager = new HomeBizManager();

    /**
     * Only stores the activity and status source. Views arrive later in onHomeViewReady.
     */
    public HomeController(Activity activity, ActivityProxy2 statusProvider) {
        this.activity = activity;
        this.statusProvider = statusProvider;
        topViewHelper = new TopViewHelper();
    }

    /**
     * Must run before onHomeViewReady, refreshTabBuild, focusDefaultTab and getPageManager, since
     * those dereference tabBuilder without a null check.
     */
    public void startBuildHomeTab(int mCurrentTabIndex) {
        LogUtils.i(TAG, "startBuildHomeTab");
        // The builder is also published to the shared TabPageDispatcher, so page components reach
        // the same instance.
        tabBuilder = new HomeBuildController(this, mCurrentTabIndex);
        TabPageDispatcher.getInstance().setTabBuilder(tabBuilder);
    }

    public void refreshTabBuild() {
        tabBuilder.backToTop();
    }

    /**
     * Must run after startBuildHomeTab and before startHomeBiz. startHomeBiz uses tabLayout and
     * tabTipPresenter, and the tab listeners registered there depend on these fields.
     */
    public void onHomeViewReady(FrameLayout rootView, FrameLayout layout, HomeTabLayout tabLayout, ScrollViewPager viewPager) {
        LogUtils.i(TAG, "onHomeViewReady");
        this.rootView = rootView;
        this.layoutRef = new WeakReference<>(layout);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        //首页View初始化完成后，设置TabView\ContentView
        topViewHelper.setTabLayout(tabLayout);
        topViewHelper.setViewPager(viewPager);

        // Lets the builder place the built tabs and pages into the given tab layout and pager.
        tabBuilder.bindLayout(tabLayout, viewPager);
        tabLayoutPresenter = new TabLayoutPresenter(tabLayout, viewPager);
        this.tabTipPresenter = new TabTipManager(activity, rootView, tabLayout);
    }

    /**
     * The tab builder is added to bizManager before any presenter, so it is the first controller
     * registered.
     */
    public void startHomeBiz() {
        LogUtils.i(TAG, "startHomeBiz");
        bizManager.addController(tabBuilder);

        // Registers for activity lifecycle callbacks, which arrive in the onActivity methods
        // below; unregisterObservers removes it again on destroy.
        ActivityLifeCycleDispatcher.get().registerSticky(this);
        tabLayout.addHomeTabFocusChangeListener(this);
        tabLayout.addHomeTabClickListener(this);
        tabLayout.addHomeTabFocusLostListener(this);

        // One MenuController serves as both a page listener and the view provider of the tab
        // dispatcher.
        MenuController menuController = new MenuController(this);
        TabPageDispatcher.getInstance().addListener(menuController);
        TabPageDispatcher.getInstance().setViewProvider(menuController);

        topViewHelper.start();

        this.initPresenter = new AdStateListener(this);
        this.initPresenter.start();
        if (Project.getInstance().getBuild().isSupportChildMode()) {
            try {
                // Class is looked up by name and constructed with this controller. Any exception
                // is only printed, leaving pickModePresenter null.
                pickModePresenter = Reflect.on("com.norlelor.video.app.epg.home.controller.PickModeDialogPresenter").create(this).get();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            LogUtils.i(TAG, "startHomeBiz, mPickModeDialogPresenter = ", pickModePresenter);
        }
        if (ModuleConfig.isSupportHomeaiVoice()) {
            // Created only when the module configuration supports voice, so voicePresenter may
            // stay null.
            this.voicePresenter = new VoicePresenter(this, layoutRef.get());
            this.voicePresenter.start();
        }

        this.topControlPresenter = new TopControlPresenter(tabLayout, null);
        this.topControlPresenter.start();

        // pickModePresenter and voicePresenter may be null at this point when their features are
        // unavailable or creation failed.
        bizManager.addController(topViewHelper);
        bizManager.addController(pickModePresenter);
        bizManager.addController(initPresenter);
        bizManager.addController(voicePresenter);
        bizManager.addController(tabTipPresenter);
        bizManager.addController(topControlPresenter);

        // In this build type the top view and pick-mode presenter start right away on the UI
        // thread instead of waiting for the first-page callback.
        if (Project.getInstance().getBuild().isHomeVersion()) {
            RunUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initTopView2();
                    if (pickModePresenter != null) {
                        pickModePresenter.start();
                    }
                }
            });
        }

        HomeDataFlag.init();
        if (HomeConstants.exitUnComplete) {
            GetInterfaceTools.getStartupDataLoader().forceLoad(false);
        }

        GetInterfaceTools.getStartupDataLoader().forceLoad(true);

        // The two string-keyed observers and the preview observer are removed by matching calls in
        // unregisterObservers.
        ExtendDataBus.getInstance().register("request_default_focus", requestFocusObserver);
        ExtendDataBus.getInstance().register("tab_build_complete", tabBuildObserver);
        ExtendDataBus.getInstance().register(previewObserver);
        createObservers();
    }

    private void createObservers() {
        LogUtils.d(TAG, "start create observers");
        subscribeFirstPageFinished();
        subscribeTabDataUpdate();
        LogUtils.d(TAG, "end create observers");
    }

    /**
     * Waits for the first home page to finish. The observer runs its setup once, on the first true
     * value, and then disposes itself.
     */
    private void subscribeFirstPageFinished() {
        HomeObservableManager.getInstance().behaviorFirstPageObservable.create()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GalaRxObserver<Boolean>() {
                    Disposable mDisposable;

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Keeps its own handle so that _onNext can end this subscription after the
                        // first completion, while the shared container still covers destroy.
                        mDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void _onNext(Boolean hasCompleted) {
                        LogUtils.i(TAG, "onFirstPageFinished, hasCompleted: ", hasCompleted);

                        // A false value is ignored and the subscription stays alive for a later
                        // true.
                        if (!hasCompleted) {
                            return;
                        }

                        if (tabLayout.getTabAdapter() != null) {
                            tabLayout.getTabAdapter().notifyTabsReady();
                        }

                        LogUtils.d(TAG, "home build finished, previewComplete: ", previewComplete);
                        firstPageBuilt = true;

                        // With no layout left there is nothing to attach the top view to, so the
                        // rest of the setup is skipped.
                        if (layoutRef == null || layoutRef.get() == null) {
                            return;
                        }

                        initTopView2();
                        if (pickModePresenter != null) {
                            pickModePresenter.start();
                        }
                        PromotionApiLocator.getInstance().init(activity);
                        if (FunctionModeTool.get().isSupportLottery()) {
                            PromotionApiLocator.getInstance().checkLottery();
                        }
                        // Registers this class for onHomePageChangeOver callbacks once the pager
                        // has an adapter.
                        if (HomeController.this.viewPager.getPagerAdapter() != null) {
                            HomeController.this.viewPager.getPagerAdapter().addPageChangeOverListener(HomeController.this);
                        }
                        HomeController.this.contentPresenter.onFirstPageFinished();

                        bizManager.addController(new SportFloatingHelper(layoutRef, viewPager, tabLayout));
                        bizManager.onFirstPageFinished();

                        HomePingBackSender.getInstance().onFirstPageFinished();

                        // The preview flag may still be false here; then onHomeReady does nothing
                        // until PreviewCompleteObserver fires.
                        onHomeReady();
                        RxDisposer.dispose(mDisposable);
                    }

                    @Override
                    public void _onError(Throwable th) {
                        LogUtils.e(TAG, "onError, e: ", th);
                        // Errors are logged and handed to RxDisposer.
                        RxDisposer.handleError(th);
                    }

                    @Override
                    public void _onComplete() {
                    }
                });
    }

    @Override
    public void onActivityStart() {
        LogUtils.d(TAG, "onStart");

        bizManager.onStart();

        // Each activity start posts a default tab build event on the bus.
        ExtendDataBus.getInstance().postValue(TabEvent.defaultTabBuildEvent());
    }

    @Override
    public void onActivityResume() {
        LogUtils.d(TAG, "onResume");

        bizManager.onResume();

        // A fresh listener is registered with the multi-screen control on every resume and is
        // unregistered in onActivityPause.
        ScreenControlListener listener = new ScreenControlListener(new DefaultScreenControl());
        MultiScreenManager.getInstance().getScreenControl().register(this.activity, listener);
    }

    @Override
    public void onActivityPause() {
        LogUtils.d(TAG, "onPause");

        bizManager.onPause();
        // Any pick-mode dialog is closed whenever the activity pauses.
        dismissPickModeDialog();

        MultiScreenManager.getInstance().getScreenControl().unregister();
    }

    @Override
    public void onActivityStop() {
        bizManager.onStop();
    }

    @Override
    public void onActivityDestroy() {
        LogUtils.i(TAG, "onActivityDestroy");

        bizManager.onDestroy();

        RxDisposer.dispose(disposables);

        unregisterObservers();

        // Clears the shared dispatcher state, including the tab builder and view provider set
        // during setup.
        TabPageDispatcher.getInstance().reset();
        bizManager.clear();
    }

    private void unregisterObservers() {
        ExtendDataBus.getInstance().unRegister("request_default_focus", requestFocusObserver);
        ExtendDataBus.getInstance().unRegister("tab_build_complete", tabBuildObserver);
        ExtendDataBus.getInstance().unRegister(previewObserver);
        ActivityLifeCycleDispatcher.get().unregister(this);
    }

    /**
     * Can be reached from both the UI-thread runnable in startHomeBiz and the first-page callback.
     * The ContentPresenter is built only on the first call, but its top view is pushed to the tab
     * layout and top-control presenters on every call.
     */
    public void initTopView2() {
        if (contentPresenter == null) {
            // Uses layoutRef, so onHomeViewReady must have run before this.
            contentPresenter = new ContentPresenter(activity, layoutRef.get());
            topViewHelper.setTopView(contentPresenter.getTopView());
        }
        bizManager.addController(contentPresenter);
        if (tabLayoutPresenter != null) {
            tabLayoutPresenter.setTopView(contentPresenter.getTopView());
        }
        if (topControlPresenter != null) {
            topControlPresenter.setTopBar(contentPresenter.getTopView());
        } else {
            LogUtils.e(TAG, "initTopView(), mTopControlPresenter is null");
        }
    }

    /**
     * Called from both readiness paths. Controllers are notified only once the first page is built
     * and the preview is complete, whichever arrives last.
     */
    private void onHomeReady() {
        LogUtils.d(TAG, "onHomeReady, mIsFirstPageBuiltComplete: ", firstPageBuilt, " mIsPreviewComplete: ", previewComplete);

        if (firstPageBuilt && previewComplete) {
            bizManager.onHomeReady();
        }
    }

    @Override
    public void onTabItemClick(ViewGroup viewGroup, View view, TabItem item, int position) {
        // A channel BI action is recorded only for tabs whose model has a positive channel id,
        // stamped with server time.
        if (item != null && item.tabModel != null && item.tabModel.getChannelId() > 0) {
            BiActionSeqManager.getInstance().addAction(new BIActionModel.Builder()
                    .setBIAction(BIAction.CHANNEL)
                    .setEntity(String.valueOf(item.tabModel.getChannelId()))
                    .setTimestamp(DeviceUtils.getServerTimeMillis())
                    .build());
        }

        bizManager.onTabItemClick(viewGroup, view, item, position);
    }

    @Override
    public void onTabTipHide() {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.resetTip();
        }
    }

    public boolean isContentReady() {
        return contentPresenter != null && contentPresenter.isReady();
    }

    public void pauseContent() {
        if (contentPresenter != null) {
            contentPresenter.pause();
        }
    }

    public void resumeContent() {
        if (contentPresenter != null) {
            contentPresenter.resume();
        }
    }

    public void onDynamicRequestReady() {
        LogUtils.i(TAG, "onDynamicReqReady");
        bizManager.onDynamicReqReady();
    }

    @Override
    public void onHomeTabFocusChange(int position, TabItem tabItem, boolean hasFocus) {
        LogUtils.i(TAG, "onHomeTabFocusChange, index: ", position, " hasFocus: ", hasFocus);

        // A giant ad is considered only when the tab gains focus, the tab allows it, it has a
        // model and no giant ad is already showing. tabItem must be non-null whenever hasFocus is
        // true.
        if (hasFocus && tabItem.canDealGiantAd() && tabItem.tabModel != null && !GiantAdStateManager.getInstance().isShowing()) {
            LogUtils.i(TAG, "onHomeTabFocusChange, dealGiantAd, isFocusTab=", tabItem.tabModel.isFocusTab());
            GiantScreenAdManager.getInstance().dealGiantAd(tabItem.tabModel.isFocusTab());
        }

        // Relies on tabBuilder existing; a missing page for this position is only logged.
        PageManager currentPage = getPageManager(position);

        if (currentPage != null) {
            currentPage.onHomeTabFocusChanged(hasFocus);
        } else {
            LogUtils.w(TAG, "onHomeTabFocusChange: pageManage is null");
        }

        bizManager.onHomeTabFocusChange(position, tabItem, hasFocus);

        // On focus gain the guess-like state takes the tab's channel id and function type, or -1
        // and 0 when the tab has no model.
        if (hasFocus) {
            //标记当前Tab的频道ID和类型
            GuessLikeManager.setChannelId(tabItem.tabModel != null ? tabItem.tabModel.getChannelId() : -1);
            GuessLikeManager.setTabType(tabItem.tabModel != null ? tabItem.tabModel.getTabFunType() : 0);
            LogUtils.d(TAG, "GuessWhatYouLikeMgr setTabType ", GuessLikeManager.getTabType(),
                    " setChnID ", GuessLikeManager.getChannelId());
        }
    }

    @Override
    public void onHomePageChangeOver(int preIndex, int currentIndex, PageManager prePageManage, PageManager currentPageManage) {
        LogUtils.i(TAG, "onPageChanged, curIndex: ", currentIndex, " currentPageManage: ", currentPageManage);

        bizManager.onHomePageChangeOver(preIndex, currentIndex, prePageManage, currentPageManage);
    }

    /**
     * Pushes text emitted by the shared text observable into the currently selected tab.
     */
    private void subscribeTabDataUpdate() {
        disposables.add(HomeObservableManager.getInstance().textObservable
                .create()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        onHomeTabReady(data);
                    }

                    private void onHomeTabReady(String data) {
                        // Emissions that arrive before the tab layout or its adapter exist are
                        // dropped.
                        if (tabLayout == null || tabLayout.getTabAdapter() == null) {
                            return;
                        }

                        int currentTabIndex = tabLayout.getTabAdapter().getCurrentIndex();
                        TabItem item = tabLayout.getTabAdapter().getCurrentItem();

                        // Only a current tab with a model whose biz type is 1 takes the text; any
                        // other tab is left unchanged.
                        if (item == null || item.tabModel == null || item.tabModel.getTabBizType() != 1) {
                            return;
                        }

                        item.setText(data);

                        // Notifies the adapter for the current tab index only, after its text
                        // changed.
                        tabLayout.getTabAdapter().notifyDataSetChanged(currentTabIndex, currentTabIndex, 1);
                    }
                }, RxDisposer.errorConsumer()));
    }

    @Override
    public PageManager getCurrentPageManager() {
        // Returns null until startBuildHomeTab has created the builder.
        return tabBuilder != null ? tabBuilder.getCurrentPage() : null;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public PageManager getCurrentPage() {
        return getCurrentPageManager();
    }

    public HomeTabLayout getTabLayout() {
        return this.tabLayout;
    }

    @Override
    public OprLiveScreenMode getLiveScreenMode() {
        return liveScreenMode;
    }

    @Override
    public void setLiveScreenMode(OprLiveScreenMode mode) {
        this.liveScreenMode = mode;
    }

    /**
     * The presenter is typed as BaseLifeCycleController, so its dismiss method is called by
     * reflection.
     */
    @Override
    public void dismissPickModeDialog() {
        if (this.pickModePresenter != null) {
            Reflect.on(this.pickModePresenter).call("dismiss");
        }
    }

    @Override
    public String getHomeStatus() {
        return statusProvider.getStatus();
    }

    @Override
    public boolean isTabBuildFinished() {
        // False before startBuildHomeTab or while the builder has no pages.
        return tabBuilder != null && tabBuilder.hasPages();
    }

    @Override
    public void onNetConnected() {
        LogUtils.d(TAG, "net connected,reLoadData, fetch device check first");
        // A regained network connection restarts the home data request through the shared router.
        HomeDataRequestRouter.instance.startHomeDataRequest();
    }

    @Override
    public void onResumeTopView() {
        topViewHelper.resume();
    }

    @Override
    public void onStopTopView() {
        topViewHelper.stop();
    }

    @Override
    public boolean isTopViewVisible() {
        return topViewHelper.isVisible();
    }

    @Override
    public void onTopViewShow() {
        topViewHelper.show();
    }

    public void onTopViewHide() {
        topViewHelper.hide();
    }

    @Override
    public void onTopViewFocusLost() {
        topViewHelper.onFocusLost();
    }

    public void focusDefaultTab() {
        tabBuilder.resetTabFocus();
    }

    public PageManager getPageManager(int position) {
        return tabBuilder.getPage(position);
    }

    public void refreshContent() {
        if (contentPresenter != null) {
            this.contentPresenter.refresh();
        }
    }

    public void notifyTabsChanged() {
        tabBuilder.backToTop();
    }

    @Override
    public void onTabModelChanged(TabModel model) {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.backToTop(model);
        }
    }

    @Override
    public void onTabTipDismissed() {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.resetTip();
        }
    }

    @Override
    public void updateTabTip(int lastViewId, int currentViewId) {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.onFocusChanged(lastViewId, currentViewId);
        }
    }

    /**
     * Counts as empty when there is no current page or the page has no content view yet.
     */
    private boolean isCurrentPageEmpty() {
        PageManager pageManage = getCurrentPageManager();
        return pageManage == null || pageManage.getContentView() == null;
    }

    @Override
    public void setTopViewVisible(boolean visible) {
        // The emptiness of the current page is passed along so the helper can take it into account
        // when changing visibility.
        topViewHelper.setVisible(visible, isCurrentPageEmpty());
    }

    public void hideTabTip() {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.backToDefaultTab();
        }
    }

    @Override
    public void showTabTip(TabModel model, Item item) {
        if (this.tabTipPresenter != null) {
            this.tabTipPresenter.onFeedCardScroll(model, item);
        }
    }

    @Override
    public void onTabModelSelected(TabModel model, boolean isContentFocused, boolean fromKey) {
        // A key-driven selection is handed to the top-control presenter when one exists.
        // Otherwise, content focus stops and hides the top view and dismisses the tab tip, and its
        // absence resumes and shows the top view.
        if (this.topControlPresenter != null && fromKey) {
            topControlPresenter.onPlayerModeChange(isContentFocused, fromKey);
        } else if (isContentFocused) {
            onTabTipDismissed();
            onStopTopView();
            onPageBusy();
            onTopViewHide();
        } else {
            onResumeTopView();
            onPageIdle();
            onTopViewShow();
        }
    }

    @Override
    public boolean needsPageChangeNotify() {
        return true;
    }

    @Override
    public void onPageIdle() {}

    @Override
    public void onPageBusy() {}

    /**
     * Annotated for main-thread, sticky delivery. It is registered by type in startHomeBiz and
     * unregistered in unregisterObservers.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private final class PreviewCompleteObserver implements IDataBus.Observer<PreviewCompleteInfo> {
        public void onPreviewComplete(PreviewCompleteInfo event) {
            LogUtils.d(TAG, "preview complete, firstPageFinished: ", firstPageBuilt);

            // Sets the second readiness flag; onHomeReady then decides whether both conditions are
            // met.
            HomeController.this.previewComplete = true;
            bizManager.onPreviewComplete();

            onHomeReady();
        }

        @Override
        public void update(PreviewCompleteInfo data) {
            onPreviewComplete(data);
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class HomeTabReadyObserver implements IDataBus.Observer<String> {

        /**
         * Fires on the tab_build_complete key and tells the tab adapter that the tabs are ready.
         * The argument is not used.
         */
        public void onHomeTabReady(String inviteUrl) {
            LogUtils.i(HomeController.TAG, "onHomeTabReady");
            if (tabLayout != null && tabLayout.getTabAdapter() != null) {
                tabLayout.getTabAdapter().notifyTabsReady();
            }
            // the first page may have been announced before the tabs were built (StartupJobs' timeout)
            if (pickModePresenter != null) {
                pickModePresenter.start();
            }
        }


        @Override
        public void update(String data) {
            onHomeTabReady(data);
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class RequestDefaultFocusObserver implements IDataBus.Observer<String> {

        public void requestDefaultFocus(String data) {
            LogUtils.d("HomeController-focus", "RequestDefaultFocusObserver, requestDefaultFocus");
            // Calls tabBuilder.resetTabFocus and then makes sure the tab bar is visible, so the
            // focused tab can be seen.
            focusDefaultTab();

            if (tabLayout.getVisibility() != View.VISIBLE) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void update(String data) {
            requestDefaultFocus(data);
        }
    }

}
