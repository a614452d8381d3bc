/*
 * Coordinates building the home screen's tabs and their pages. Work is split between the calling
 * thread, a worker from TabCreateThreadManager, and a Handler on the main looper that applies
 * every UI step. A first pass builds either placeholder default pages (buildTab) or the real tab
 * list (onInitTabs, buildCachedHomePage). In the real build, tab items are made on the worker
 * while pages are made on the caller's thread, and the UI binds them once both messages have
 * arrived. Later calls (onTabUpdate, onNoChange) wait on BuildWaiter instances until the initial
 * bind signals, then reconcile the pages and post follow-up messages. The shared state is the
 * TabBuildCache plus a set of volatile flags that order these phases.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPageLifecycle;
import com.norlelor.video.app.epg.home.controller.HomeController;
import com.norlelor.video.app.epg.home.tabbuild.TabBuildCache;
import com.norlelor.video.app.epg.home.tabbuild.builder.HomePageBuilder;
import com.norlelor.video.app.epg.home.tabbuild.utils.BuildWaiter;
import com.norlelor.video.app.epg.home.tabbuild.utils.HomePerfMarker;
import com.norlelor.video.app.epg.home.tabbuild.utils.PerfTrace;
import com.norlelor.video.app.epg.home.tabbuild.utils.TabUtils;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItemFactory;
import com.norlelor.video.app.epg.startup.StartUpCostInfoProvider;
import com.norlelor.video.app.tob.api.ToBMMProvider;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobPriority;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.bus.RxBus;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.performance.StartPerformance;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.DevicesInfo;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every message sent to mHandler is dispatched to handleMessage on the main thread. The codes used
 * are 1, 2, 17, 18, 19, 33 and 34.
 */
public final class HomeTabBuilder implements Handler.Callback {
    /**
     * Tab list of the latest initial build, after truncation to the maximum shown tab count; the
     * worker task reads it to create tab items.
     */
    private List<TabModel> mTabModels;
    private final Handler mHandler;
    private final HomeController mController;
    private final HomePageBuilder mPageBuilder;
    /**
     * Placeholder pages made by buildTab. buildTab assigns them before sending message 1, which
     * reads them on the main thread.
     */
    private List<PageManager> mDefaultPages;
    private final Context mContext;
    /**
     * Set by message 17 and paired with mPagesReady from message 18; whichever of the two messages
     * arrives second finishes the initial bind.
     */
    private boolean mTabItemsReady = false;
    /**
     * Stays false until checkAllPageBuilt reports every tracked page ready; while it is false,
     * onNoChange waits on mPageLoadWaiter.
     */
    private boolean mAllPageBuildCompleted = false;
    private final TabBuildCache mCache = new TabBuildCache();
    /**
     * Released by message 2, by the second of messages 17/18, and by messages 33 and 34;
     * onInitTabs, onTabUpdate and onNoChange wait on it.
     */
    private final BuildWaiter mInitTabWaiter = new BuildWaiter();
    /**
     * Released from onUiBuildComplete once every page in mBuildingPages has a ready presenter.
     */
    private final BuildWaiter mPageLoadWaiter = new BuildWaiter();
    /**
     * Read by reloadAllPages and cleared after each of its calls.
     */
    private boolean mNeedReload = false;
    /**
     * Records that the default page has finished building once, so only the first such build can
     * get the longer 3000 ms delay.
     */
    private boolean mHomeLoadedOnce = false;
    /**
     * Set once a real build starts; it stops buildTab from building placeholders and makes a
     * second onInitTabs or buildCachedHomePage return early.
     */
    private volatile boolean mInitTabBuilding = false;
    /**
     * True while placeholder pages are being built; onInitTabs waits for that build before
     * replacing them.
     */
    private volatile boolean mDefaultTabBuilding = false;
    /**
     * Becomes true on the main thread when tab items and pages are both bound; once it is set,
     * onTabUpdate and onNoChange skip their wait.
     */
    private volatile boolean mInitTabBuiltFinished = false;
    private boolean mPagesReady = false;
    /**
     * Set after message 33 or 34 is handled and read through isBuildFinished from any thread.
     */
    private volatile boolean mBuildFinished = false;
    /**
     * Pages dropped by updateAllTab that still need cleanDefault.
     */
    private final List<PageManager> mRemoveList = new CopyOnWriteArrayList();
    /**
     * Pages whose data load was started in the current build; checkAllPageBuilt polls their
     * presenters.
     */
    private final List<PageManager> mBuildingPages;

    public HomeTabBuilder(HomeController controller, HomePageBuilder updater) {
        // Bound to the main looper, so all UI building in handleMessage runs on the main thread
        // whatever thread sends the message.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mController = controller;
        this.mContext = controller.getContext();
        this.mPageBuilder = updater;
        this.mBuildingPages = new CopyOnWriteArrayList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Placeholder pages are ready: build their tabs and pages, load the current page, then
            // focus the default tab.
            case 1:
                LogUtils.i("HomeTabBuilder", "onBuildDefaultTabComplete", " tabCount:", Integer.valueOf(this.mDefaultPages.size()));
                this.mPageBuilder.buildTabAndPage(this.mDefaultPages, false);
                this.mController.getCurrentPage().loadData();
                LogUtils.d("HomeTabBuilder", "onBuildDefaultTabComplete, requestDefaultFocus");
                this.mPageBuilder.requestDefaultFocus();
                break;
            // The default page's UI is done; releasing the init waiter lets a blocked onInitTabs
            // continue with the real tabs.
            case 2:
                LogUtils.i("HomeTabBuilder", "onBuildDefaultUIComplete");
                this.mInitTabWaiter.notifyFinished();
                break;
            case 17:
                // Tab items made on the worker thread arrive here; arg1 carries the focus index
                // chosen in buildAllTabs.
                this.mPageBuilder.buildTabUI(this.mCache.getTabItems(), msg.arg1);
                this.mTabItemsReady = true;
                // the init build is complete once both tab items and pages are bound
                if (this.mPagesReady) {
                    HomePerfMarker.markViewPagerReady();
                    this.mPageBuilder.bindTabPage();
                    this.mPageBuilder.requestDefaultFocus();
                    this.mInitTabWaiter.notifyFinished();
                    this.mInitTabBuiltFinished = true;
                    // Only a normal init build posts the sticky event at this point; a cached
                    // build (CacheInitChange) does not post it here.
                    if (WidgetChangeStatus.InitChange.equals(msg.obj)) {
                        ExtendDataBus.getInstance().postStickyName("tab_build_complete");
                    }
                }
                break;
            // Mirrors case 17 for the page list. Because both cases share the ready-flag check,
            // the order in which the worker and the caller finish does not matter.
            case 18:
                this.mPageBuilder.buildViewPagerUI(this.mCache.getPageList(), msg.arg1);
                this.mPagesReady = true;
                if (this.mTabItemsReady) {
                    HomePerfMarker.markViewPagerReady();
                    this.mPageBuilder.bindTabPage();
                    this.mPageBuilder.requestDefaultFocus();
                    this.mInitTabWaiter.notifyFinished();
                    this.mInitTabBuiltFinished = true;
                    if (WidgetChangeStatus.InitChange.equals(msg.obj)) {
                        ExtendDataBus.getInstance().postStickyName("tab_build_complete");
                    }
                }
                break;
            case 19:
                LogUtils.i("HomeTabBuilder", "BUILD_INIT_UI_COMPLETED");
                // Only the page at the default index counts as the home build finishing;
                // completion of other pages is ignored here.
                if (msg.arg1 == this.mPageBuilder.getDefaultIndex()) {
                    LogUtils.i("HomeTabBuilder", "build default page complete");
                    HomePerfMarker.markHomeBuilt();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    StartPerformance.setHomeEndTime(uptimeMillis);
                    LogUtils.i("StartPerformance", "[start performance], homeBuildTotal " + (uptimeMillis - HomePerfMarker.homeBuildStartTime));
                    StartPerformance.logStartSummary();
                    // Example: when DevicesInfo reports a first start and the home has not loaded
                    // before in this instance, observers are notified after 3000 ms; any other
                    // default-page build waits 500 ms.
                    if (!this.mHomeLoadedOnce && DevicesInfo.isFirstStart(this.mContext)) {
                        postFirstPageFinished(3000L);
                        LogUtils.i("HomeTabBuilder", "home first load, wait home task delayed 3s");
                    } else {
                        postFirstPageFinished(500L);
                        LogUtils.i("HomeTabBuilder", "build page complete, call observer, wait 1s");
                    }
                    StartUpCostInfoProvider.getInstance().onHomeBuildCompleted(SystemClock.elapsedRealtime());
                    this.mHomeLoadedOnce = true;
                }
                break;
            // Sent by onNoChange after its reloads: the existing pages are refreshed in place, the
            // build is marked finished and the waiter is released.
            case 33: {
                List<PageManager> pages = this.mCache.getPageList();
                this.mPageBuilder.refreshPages(pages);
                this.mBuildFinished = true;
                ExtendDataBus.getInstance().postStickyName("tab_build_complete");
                this.mInitTabWaiter.notifyFinished();
                break;
            }
            // Sent by onTabUpdate after updateAllTab has stored the reconciled page list; the UI
            // is rebuilt from that list.
            case 34: {
                PerfTrace.begin("HomeTabBuilder", "onUpdateAllTabComplete");
                WidgetChangeStatus status = (WidgetChangeStatus) msg.obj;
                List<PageManager> pages = this.mCache.getPageList();
                LogUtils.i("HomeTabBuilder", "onUpdateAllTabComplete status:", status, " tabCount:", Integer.valueOf(pages.size()));
                this.mPageBuilder.rebuildTabAndPage(pages);
                // The current page is reloaded only when it exists and is not already loading, so
                // no second load is started.
                if (this.mController.getCurrentPage() != null && !this.mController.getCurrentPage().isLoading()) {
                    LogUtils.d("HomeTabBuilder", "onUpdateAllTabComplete, reloadCurPage: ", this.mController.getCurrentPage());
                    this.mController.getCurrentPage().loadData();
                } else {
                    LogUtils.d("HomeTabBuilder", "onUpdateAllTabComplete, reloadCurPage failed since curPage is null or already loaded");
                }
                this.mPageBuilder.notifyPagesShown();
                // Removed pages are cleaned only on a layout change; for other statuses they stay
                // in mRemoveList until a later layout change or destroy.
                if (status == WidgetChangeStatus.TabLayoutChange) {
                    destroyRemovedTabs();
                }
                this.mInitTabWaiter.notifyFinished();
                this.mBuildFinished = true;
                ExtendDataBus.getInstance().postStickyName("tab_build_complete");
                PerfTrace.end("HomeTabBuilder", "onUpdateAllTabComplete");
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Pending messages and delayed runnables are dropped first, so no handler step touches pages
     * after they are cleaned. Then current and removed pages are cleaned and the worker and trace
     * state are reset.
     */
    public void destroy() {
        LogUtils.i("HomeTabBuilder", "destroy");
        this.mHandler.removeCallbacksAndMessages(null);
        destroyAllTabs();
        destroyRemovedTabs();
        TabCreateThreadManager.getInstance().destroy();
        PerfTrace.reset();
    }

    /**
     * After delay ms on the main thread, notifies first-page observers, posts the bus events, and
     * enqueues the home-loaded job.
     */
    private void postFirstPageFinished(long delay) {
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeObservableManager.getInstance().notifyFirstPageFinished();
                ExtendDataBus.getInstance().postName("build_first_page_event");
                // The home data queue's home and application groups wait for the home's build.
                RxBus.getInstance().homeBuildEvent.call(true);
                HomeTabBuilder.this.enqueuePageFinishedJob();
            }
        }, delay);
    }

    private void enqueuePageFinishedJob() {
        // The job body only logs; it is enqueued with the id R.id.task_home_loaded at normal
        // priority.
        Job pageFinishedJob = new Job() {
            @Override
            public void doWork() {
                LogUtils.i("HomeTabBuilder", "pageFinishedJob complete");
            }
        };
        JobRequest jobRequest = new JobRequest.Builder().addJob(pageFinishedJob).addId(R.id.task_home_loaded).setThreadPriority(JobPriority.NORMAL).build();
        JobManager.getInstance().enqueue(jobRequest);
    }

    public boolean isBuildFinished() {
        return this.mBuildFinished;
    }

    /**
     * Chooses the placeholder set by config: the first check selects createMyDefaultTabs, launcher
     * builds use createLauncherDefaultTabs, and all others use createDefaultTabs.
     */
    public void buildTab() {
        PerfTrace.begin("HomeTabBuilder", "process-defaultTabMessage");
        LogUtils.i("HomeTabBuilder", "onDefaultTabMessageReceived, mInitTabBuild: ", Boolean.valueOf(this.mInitTabBuilding));
        // Once onInitTabs or buildCachedHomePage has set mInitTabBuilding, no placeholders are
        // built and nothing is sent.
        if (!this.mInitTabBuilding) {
            LogUtils.i("HomeTabBuilder", "init tab is not building, so build default tab");
            this.mDefaultTabBuilding = true;
            if (AlConfig.isAlChanghong()) {
                this.mDefaultPages = HomePageFactory.createMyDefaultTabs(this.mContext);
            } else if (Project.getInstance().getBuild().isHomeVersion()) {
                this.mDefaultPages = HomePageFactory.createLauncherDefaultTabs(this.mContext);
            } else {
                this.mDefaultPages = HomePageFactory.createDefaultTabs(this.mContext);
            }
            Message msg = this.mHandler.obtainMessage(1);
            this.mHandler.sendMessage(msg);
        }
        PerfTrace.end("HomeTabBuilder", "process-defaultTabMessage");
    }

    /**
     * Starts the real tab build with InitChange status; a call made while a real build is running
     * is ignored.
     */
    public void onInitTabs(List<TabModel> tabs) {
        LogUtils.i("HomeTabBuilder", "onInitTabMessageReceived, mInitTabBuilding: ", Boolean.valueOf(this.mInitTabBuilding));
        if (this.mInitTabBuilding) {
            LogUtils.e("HomeTabBuilder", "init tab is already building.");
            return;
        }
        PerfTrace.begin("HomeTabBuilder", "process-initTabMessage");
        HomePerfMarker.markProcessStart();
        // A placeholder build in progress is awaited before its pages are replaced; the wait ends
        // when message 2 releases mInitTabWaiter or after 18000 ms.
        if (this.mDefaultTabBuilding) {
            LogUtils.i("HomeTabBuilder", "onInitTabMessageReceived, default tab is building, so wait");
            long now = SystemClock.elapsedRealtime();
            this.mInitTabWaiter.waitFinished(18000L);
            LogUtils.i("HomeTabBuilder", "onInitTabMessageReceived, default tab built finished, wait cost: ", Long.valueOf(SystemClock.elapsedRealtime() - now));
        }
        // These flags flip here, so a late buildTab builds nothing and onUiBuildComplete routes
        // callbacks to its init branch.
        this.mInitTabBuilding = true;
        this.mDefaultTabBuilding = false;
        buildAllTabs(tabs, null, WidgetChangeStatus.InitChange);
        PerfTrace.end("HomeTabBuilder", "process-initTabMessage");
    }

    /**
     * Builds the real tabs with a page made from cache placed at the focus tab; unlike onInitTabs,
     * it does not wait for a placeholder build.
     */
    public void buildCachedHomePage(PageManager pageManager, List<TabModel> tabModelList) {
        LogUtils.i("HomeTabBuilder", "buildCachedHomePage mInitTabBuilding: ", Boolean.valueOf(this.mInitTabBuilding));
        if (this.mInitTabBuilding) {
            LogUtils.e("HomeTabBuilder", "init tab is already building.");
            return;
        }
        PerfTrace.begin("HomeTabBuilder", "process-buildCachedHomePage");
        HomePerfMarker.markProcessStart();
        this.mInitTabBuilding = true;
        buildAllTabs(tabModelList, pageManager, WidgetChangeStatus.CacheInitChange);
        PerfTrace.end("HomeTabBuilder", "process-buildCachedHomePage");
    }

    private void buildAllTabs(List<TabModel> list, final PageManager cachedManager, final WidgetChangeStatus status) {
        HomePerfMarker.markBuildStart();
        this.mTabModels = list;
        int realFocusIndex = 0;
        // Example: with a maximum of 8 and 12 tabs, only the first 8 are kept; subList returns a
        // view of the given list, not a copy.
        if (!FunctionModeTool.get().isSupportOriginTabNum()) {
            int maxTabCount = FunctionModeTool.get().getMaxShowTabNum();
            List<TabModel> tabModels = this.mTabModels;
            if (tabModels != null && tabModels.size() > maxTabCount) {
                this.mTabModels = this.mTabModels.subList(0, maxTabCount);
            }
        }
        List<TabModel> tabModels = this.mTabModels;
        if (tabModels == null || tabModels.size() == 0) {
            LogUtils.e("HomeTabBuilder", "not tab, no pages");
            return;
        }
        // The focus index is the first tab flagged isFocusTab, or 0 when none is. It is sent in
        // both messages so tab and page UI agree.
        if (this.mTabModels.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= this.mTabModels.size()) {
                    break;
                } else if (!this.mTabModels.get(i).isFocusTab()) {
                    i++;
                } else {
                    realFocusIndex = i;
                    break;
                }
            }
        }
        final int focusIndex = realFocusIndex;
        // tab items are built on the worker thread while pages are created here
        TabCreateThreadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("HomeTabBuilder", "asyncBuildTab, real start");
                // The task does not keep whatever priority the pool thread had.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                HomeTabBuilder.this.mCache.setTabItems(TabItemFactory.createTabItems(HomeTabBuilder.this.mTabModels));
                Message tabMsg = Message.obtain(HomeTabBuilder.this.mHandler, 17);
                tabMsg.obj = status;
                tabMsg.arg1 = focusIndex;
                HomeTabBuilder.this.mHandler.sendMessage(tabMsg);
                HomePerfMarker.markTabItemsEnd();
            }
        });
        HomePerfMarker.markPagesStart();
        // Without a cached page the factory creates every page; otherwise createAllTab places the
        // cached page at the focus tab.
        if (cachedManager == null) {
            this.mCache.setPageList(HomePageFactory.createTabs(this.mTabModels, this.mContext));
        } else {
            createAllTab(cachedManager, this.mTabModels);
        }
        // The pages message is sent only after the cache holds the new list, so case 18 reads it.
        Message viewPageMsg = Message.obtain(this.mHandler, 18);
        viewPageMsg.obj = status;
        viewPageMsg.arg1 = focusIndex;
        this.mHandler.sendMessage(viewPageMsg);
        HomePerfMarker.markPagesEnd();
        List<PageManager> pages = this.mCache.getPageList();
        // Only fresh builds start data loads here, loading the home tab's neighbours too because
        // the status is InitChange. For a cached build the cached page is the only page tracked
        // for readiness.
        if (cachedManager == null) {
            loadData(pages, WidgetChangeStatus.CacheInitChange.equals(status));
        } else {
            this.mBuildingPages.clear();
            this.mBuildingPages.add(cachedManager);
        }
        if (ModuleConfig.isSupportToBVoice()) {
            ToBMMProvider.getToBVoiceApi().getHomeTabVoiceCommandModel().setTabModels(this.mTabModels);
        }
    }

    /**
     * Held under the instance lock so two updates cannot reconcile the page list at once. The call
     * first waits up to 18000 ms for the initial bind.
     */
    public void onTabUpdate(int major, List<TabModel> models, WidgetChangeStatus status) {
        LogUtils.i("HomeTabBuilder", "onTabUpdateMessageReceived mode: ", Integer.valueOf(major), ", status: ", status);
        LogUtils.d("HomeTabBuilder", "models: ", models);
        PerfTrace.begin("HomeTabBuilder", "process-tabUpdateMessage");
        synchronized (this) {
            if (!this.mInitTabBuiltFinished) {
                LogUtils.i("HomeTabBuilder", "#onTabUpdate, init tab is not built, so wait. InitTabBuiltFinished: ", Boolean.valueOf(this.mInitTabBuiltFinished));
                long now = SystemClock.elapsedRealtime();
                this.mInitTabWaiter.waitFinished(18000L);
                LogUtils.i("HomeTabBuilder", "#onTabUpdate, init tab build finished, wait cost: ", Long.valueOf(SystemClock.elapsedRealtime() - now), " ms");
            }
            updateAllTab(models, status);
            // Message 34 rebuilds the UI from the page list that updateAllTab has just stored.
            Message msg = this.mHandler.obtainMessage(34);
            msg.obj = status;
            this.mHandler.sendMessage(msg);
            // reloadAll is false here, so reloadAllPages shows pages only if mNeedReload is set;
            // the flag is cleared either way.
            if (status == WidgetChangeStatus.TabDataChange) {
                reloadAllPages(this.mCache.getPageList(), false);
            }
        }
        PerfTrace.end("HomeTabBuilder", "process-tabUpdateMessage");
        if (ModuleConfig.isSupportToBVoice()) {
            ToBMMProvider.getToBVoiceApi().getHomeTabVoiceCommandModel().setTabModels(models);
        }
    }

    /**
     * Called per page whose UI is built. During a placeholder build the default page releases the
     * init waiter via message 2; during a real build each page sends message 19 and tracked pages
     * are rechecked.
     */
    public void onUiBuildComplete(int index, boolean isDefault) {
        LogUtils.i("HomeTabBuilder", "onUIBuildCompleteMessage pageIndex: ", Integer.valueOf(index), ",defaultPage: ", Boolean.valueOf(isDefault));
        if (this.mDefaultTabBuilding && isDefault) {
            Message msg = this.mHandler.obtainMessage(2);
            this.mHandler.sendMessage(msg);
        } else if (this.mInitTabBuilding) {
            LogUtils.i("HomeTabBuilder", "build init ui complete");
            Message msg = this.mHandler.obtainMessage(19);
            msg.arg1 = index;
            this.mHandler.sendMessage(msg);
            boolean allBuilt = checkAllPageBuilt();
            this.mAllPageBuildCompleted = allBuilt;
            LogUtils.i("HomeTabBuilder", "buildOnComplete, mAllPageBuildBuildCompleted: ", Boolean.valueOf(allBuilt));
            if (this.mAllPageBuildCompleted) {
                this.mPageLoadWaiter.notifyFinished();
                LogUtils.i("HomeTabBuilder", "buildOnComplete, notify");
            }
        }
    }

    /**
     * Returns true when every non-null tracked page has a ready presenter; an empty list counts as
     * all built. On the first all-built result the list is cleared, so later calls also return
     * true.
     */
    private boolean checkAllPageBuilt() {
        boolean isAllBuild = true;
        Iterator<PageManager> it = this.mBuildingPages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PageManager tabPageCreator = it.next();
            if (tabPageCreator != null && !tabPageCreator.isPresenterReady()) {
                isAllBuild = false;
                break;
            }
        }
        if (isAllBuild && !this.mAllPageBuildCompleted) {
            LogUtils.i("HomeTabBuilder", "build ui: all page build complete!!!, build count: ", Integer.valueOf(this.mBuildingPages.size()));
            this.mBuildingPages.clear();
        }
        return isAllBuild;
    }

    /**
     * Handles a refresh that brings no tab changes. It waits for the initial bind (up to 18000 ms)
     * and for tracked pages (up to 3000 ms), reloads, then sends message 33.
     */
    public void onNoChange(boolean reloadAll) {
        LogUtils.i("HomeTabBuilder", "#onNoChangeMessage");
        // With no cached pages there is nothing to reload, and message 33 is not sent.
        if (ListUtils.isEmpty(this.mCache.getPageList())) {
            LogUtils.w("HomeTabBuilder", "noNoChangeMessage, page list is empty");
            return;
        }
        if (!this.mInitTabBuiltFinished) {
            LogUtils.i("HomeTabBuilder", "#onNoChangeMessage, init tab is not built, so wait. InitTabBuiltFinished: ", Boolean.valueOf(this.mInitTabBuiltFinished));
            long now = SystemClock.elapsedRealtime();
            this.mInitTabWaiter.waitFinished(18000L);
            LogUtils.i("HomeTabBuilder", "#onNoChangeMessage, init tab build finished, wait cost: ", Long.valueOf(SystemClock.elapsedRealtime() - now), " ms");
        }
        if (!this.mAllPageBuildCompleted) {
            LogUtils.i("HomeTabBuilder", "#onNoChangeMessage, init Pages is still loading, so wait. mAllPageBuildBuildCompleted: ", Boolean.valueOf(this.mAllPageBuildCompleted));
            long now = SystemClock.elapsedRealtime();
            this.mPageLoadWaiter.waitFinished(3000L);
            LogUtils.i("HomeTabBuilder", "#onNoChangeMessage, init Pages already loaded, wait cost: ", Long.valueOf(SystemClock.elapsedRealtime() - now), " ms");
        }
        List<PageManager> pM = this.mCache.getPageList();
        reloadNoDataPage(pM);
        reloadAllPages(pM, reloadAll);
        this.mHandler.sendEmptyMessage(33);
    }

    /**
     * Calls init on every page again. For the page at the current index, it starts a load unless
     * one is running and then calls onHide on its presenter; the list is stored back in the cache.
     */
    private void reloadNoDataPage(List<PageManager> list) {
        int index = this.mPageBuilder.getCurrentIndex();
        for (int i = 0; i < list.size(); i++) {
            PageManager tabPageCreator = list.get(i);
            tabPageCreator.init(this.mContext);
            if (index == i) {
                LogUtils.d("HomeTabBuilder", "reloadNoDataPage index: ", Integer.valueOf(i), " name:", tabPageCreator.getTabTitle());
                if (!tabPageCreator.isLoading()) {
                    tabPageCreator.loadData();
                }
                tabPageCreator.getPresenterAs(TabPageLifecycle.class).onHide();
            }
        }
        this.mCache.setPageList(list);
    }

    /**
     * Calls onShow on every non-null page only when mNeedReload or reloadAll is true.
     */
    private void reloadAllPages(List<PageManager> list, boolean reloadAll) {
        if (this.mNeedReload || reloadAll) {
            Iterator<PageManager> it = list.iterator();
            while (it.hasNext()) {
                PageManager tabPageCreator = it.next();
                if (tabPageCreator != null) {
                    tabPageCreator.getPresenterAs(TabPageLifecycle.class).onShow();
                }
            }
            this.mCache.setPageList(list);
        }
        resetReloadFlag();
    }

    private void resetReloadFlag() {
        this.mNeedReload = false;
    }

    /**
     * Clears the tracked pages, then starts loading the home page and, unless switchHomeTab is
     * set, its direct neighbours, tracking each one in mBuildingPages.
     */
    private void loadData(List<PageManager> pages, boolean switchHomeTab) {
        if (ListUtils.isEmpty(pages)) {
            LogUtils.w("HomeTabBuilder", "loadData tabList empty");
            return;
        }
        PerfTrace.begin("HomeTabBuilder", "loadData");
        LogUtils.i("HomeTabBuilder", "loadData totalTabCount: ", Integer.valueOf(pages.size()));
        this.mBuildingPages.clear();
        int homeIndex = TabUtils.findHomeIndex(pages);
        if (homeIndex >= 0 && homeIndex < pages.size()) {
            LogUtils.d("HomeTabBuilder", "loadData loadHomeData");
            pages.get(homeIndex).loadData();
            this.mBuildingPages.add(pages.get(homeIndex));
        }
        if (!switchHomeTab) {
            // also preload the direct neighbours of the home tab
            for (int index = 0; index < pages.size(); index++) {
                // Worked cases: home 3 loads 2 and 4; home 1 loads 0 and 2; home 0 loads only 1;
                // home -1 (not found) loads none, since index would have to be both at most 0 and
                // at least 2.
                if (index != homeIndex && index <= homeIndex + 1 && ((homeIndex <= 1 || index >= homeIndex - 1) && (homeIndex >= 1 || index >= 1 - homeIndex))) {
                    PageManager tabPageCreator = pages.get(index);
                    LogUtils.i("HomeTabBuilder", "try loadData ", tabPageCreator.getTabTitle());
                    tabPageCreator.loadData();
                    this.mBuildingPages.add(tabPageCreator);
                }
            }
        }
        PerfTrace.end("HomeTabBuilder", "loadData");
    }

    /**
     * Cleans pages that updateAllTab dropped. Each page is dequeued once it is cleaned.
     */
    private void destroyRemovedTabs() {
        LogUtils.i("HomeTabBuilder", "#destroyRemovedTabs, mRemoveList.size() == ", Integer.valueOf(this.mRemoveList.size()));
        // The copy-on-write iterator walks a snapshot, so removing entries inside the loop does
        // not disturb it.
        Iterator<PageManager> it = this.mRemoveList.iterator();
        while (it.hasNext()) {
            PageManager tabPageCreator = it.next();
            tabPageCreator.cleanDefault();
            this.mRemoveList.remove(tabPageCreator);
        }
    }

    /**
     * Cleans each page currently in the cache but leaves the list itself in the cache.
     */
    private void destroyAllTabs() {
        List<PageManager> oldPageManagers = this.mCache.getPageList();
        Iterator<PageManager> it = oldPageManagers.iterator();
        while (it.hasNext()) {
            PageManager oldTabPageCreator = it.next();
            oldTabPageCreator.cleanDefault();
        }
    }

    /**
     * Each page gets the index of its model's position. The given page is reused wherever a model
     * is flagged focus. Launcher builds call init on every other page now; other builds only
     * construct them.
     */
    private void createAllTab(PageManager focusPage, List<TabModel> tabModels) {
        PerfTrace.begin("HomeTabBuilder", "createAllTab");
        int totalTabCount = tabModels.size();
        LogUtils.i("HomeTabBuilder", "createAllTab totalTabCount: ", Integer.valueOf(totalTabCount));
        List<PageManager> pages = new ArrayList<>();
        for (int i = 0; i < totalTabCount; i++) {
            TabModel model = tabModels.get(i);
            if (model.isFocusTab()) {
                focusPage.setIndex(i);
                focusPage.init(this.mContext);
                pages.add(focusPage);
            } else if (Project.getInstance().getBuild().isHomeVersion()) {
                PageManager page = new PageManager(i, tabModels.get(i));
                page.init(this.mContext);
                pages.add(page);
            } else {
                pages.add(new PageManager(i, tabModels.get(i)));
            }
        }
        this.mCache.setPageList(pages);
        PerfTrace.end("HomeTabBuilder", "createAllTab");
    }

    /**
     * Reconciles the cached pages with a new tab list, reusing matching pages, creating missing
     * ones, and queueing unmatched ones for cleanup. An empty or null list leaves everything
     * unchanged.
     */
    private void updateAllTab(List<TabModel> tabModels, WidgetChangeStatus status) {
        PerfTrace.begin("HomeTabBuilder", "updateAllTab");
        if (ListUtils.isEmpty(tabModels)) {
            LogUtils.w("HomeTabBuilder", "updateAllTab, tabList is empty");
            return;
        }
        int totalTabCount = tabModels.size();
        PageManager[] arr = new PageManager[totalTabCount];
        List<PageManager> oldPageManagers = this.mCache.getPageList();
        // Each old page with a usable model is matched by TabUtils.isSameTab to the first equal
        // new model. Unmatched pages go to mRemoveList. Pages with no model or no group id are
        // logged and neither kept nor queued.
        for (int i = 0; i < oldPageManagers.size(); i++) {
            PageManager oldPageManage = oldPageManagers.get(i);
            if (oldPageManage.getTabModel() == null) {
                LogUtils.e("HomeTabBuilder", "updateAllTab, oldPageManage.getTabModel() == null");
            } else if (oldPageManage.getTabModel().getResourceGroupId() == null) {
                LogUtils.e("HomeTabBuilder", "updateAllTab, pageId == null");
            } else {
                int j = 0;
                boolean hasFound = false;
                while (true) {
                    if (j >= tabModels.size()) {
                        break;
                    }
                    TabModel tabModel = tabModels.get(j);
                    if (!TabUtils.isSameTab(oldPageManage.getTabModel(), tabModel)) {
                        j++;
                    } else {
                        hasFound = true;
                        arr[j] = oldPageManage;
                        break;
                    }
                }
                if (!hasFound) {
                    LogUtils.w("HomeTabBuilder", "find oldtab ", oldPageManage.getTabModel().getTitle(), " remove");
                    this.mRemoveList.add(oldPageManage);
                }
            }
        }
        LogUtils.i("HomeTabBuilder", "updateAllTab totalTabCount: ", Integer.valueOf(totalTabCount));
        // Example: old [A,B,C] and new [B,D,A] with D marked TabLayoutChange. Matching gives
        // [B,null,A] and queues C; D is created, giving [B,D,A] with indexes 0, 1 and 2.
        for (int i = 0; i < tabModels.size(); i++) {
            TabModel tabModel = tabModels.get(i);
            PageManager tabPageCreator = arr[i];
            if (tabPageCreator != null) {
                // A reused page takes the new data into its existing model only on a data or
                // layout change.
                if (tabModel.getWidgetChangeStatus() == WidgetChangeStatus.TabDataChange || tabModel.getWidgetChangeStatus() == WidgetChangeStatus.TabLayoutChange) {
                    TabModel oldTabModel = tabPageCreator.getTabModel();
                    if (oldTabModel != null) {
                        oldTabModel.updateData(tabModel);
                    }
                }
                tabPageCreator.setIndex(i);
                LogUtils.d("HomeTabBuilder", "updateAllTab, init an old page at index: ", Integer.valueOf(i));
                tabPageCreator.init(this.mContext);
                LogUtils.i("HomeTabBuilder", "reuseOldTab, tab: ", tabModel, "; background:", tabPageCreator.getPingbackModel());
            } else if (tabModel.getWidgetChangeStatus() != WidgetChangeStatus.InitChange && tabModel.getWidgetChangeStatus() != WidgetChangeStatus.TabLayoutChange && tabModel.getWidgetChangeStatus() != WidgetChangeStatus.TabDataChange) {
                LogUtils.e("HomeTabBuilder", "updateAllTab, fail to create of update. index: ", Integer.valueOf(i), " TabModel: ", tabModel);
            } else {
                LogUtils.i("HomeTabBuilder", "createNewTab, tab: ", tabModel);
                arr[i] = new PageManager(i, tabModel);
                arr[i].init(this.mContext);
            }
            if (arr[i] != null) {
                if (arr[i].getTabModel() != null && arr[i].getTabModel().getTitle() != null) {
                    LogUtils.i("HomeTabBuilder", "updateALLTab, index:", Integer.valueOf(i), " tab info :", arr[i].getTabModel());
                }
                arr[i].getPresenterAs(TabPageLifecycle.class).onFocusIn();
            }
        }
        // The list obtained from the cache is cleared and refilled in the new order, skipping null
        // slots, then stored back.
        oldPageManagers.clear();
        for (int i = 0; i < totalTabCount; i++) {
            if (arr[i] != null) {
                oldPageManagers.add(arr[i]);
            } else {
                LogUtils.e("HomeTabBuilder", "updateAllTab, new page at: ", Integer.valueOf(i), " is null");
            }
        }
        this.mCache.setPageList(oldPageManagers);
        PerfTrace.end("HomeTabBuilder", "updateAllTab");
    }

    public List<PageManager> getPages() {
        return this.mCache.getPageList();
    }

    /**
     * Delegates the index lookup to the cache.
     */
    public PageManager getPage(int index) {
        return this.mCache.getPage(index);
    }
}
