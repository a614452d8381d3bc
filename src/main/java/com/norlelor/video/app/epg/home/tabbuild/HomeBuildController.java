/*
 * Keeps the home screen's tab pages in step with the activity lifecycle, the screen saver and tab
 * events from the data bus. The constructor builds tabBuilder first and then pageBuildManager on
 * top of it; bindLayout then hands the tab bar and pager to tabBuilder. start registers two bus
 * observers, and each resume attaches the screen saver and activity listeners. Pause, stop and
 * destroy pass on to every page that pageBuildManager returns. reset undoes all of these
 * registrations and releases both builders.
 */
package com.norlelor.video.app.epg.home.tabbuild;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPingBackSender;
import com.norlelor.video.app.epg.home.controller.HomeController;
import com.norlelor.video.app.epg.home.controller.BaseLifeCycleController;
import com.norlelor.video.app.epg.home.controller.activity.HomeActivityListener;
import com.norlelor.video.app.epg.home.controller.activity.HomeActivityManager;
import com.norlelor.video.app.epg.home.event.TabEvent;
import com.norlelor.video.app.epg.home.tabbuild.builder.HomePageBuilder;
import com.norlelor.video.app.epg.home.tabbuild.builder2.HomeTabBuilder;
import com.norlelor.video.app.epg.home.tabbuild.util.TabBuildUtils;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;
import com.norlelor.video.lib.share.screensaver.ScreenSaverHandler;
import com.norlelor.video.performance.event.MemoryTrimEvent;

import java.util.List;

public class HomeBuildController extends BaseLifeCycleController implements HomeActivityListener, TabBuildListener, IScreenSaverStatusDispatcher.IStatusListener {
    private static final String TAG = "HomeController-HomeBuildController";
    /**
     * Holds the page list and build state that the lifecycle loops, getPage and hasPages read.
     */
    private final HomeTabBuilder pageBuildManager;
    private final HomePageBuilder tabBuilder;
    private final TabEventReceiver tabEventReceiver;
    // Pages are only notified on resumes after the first one
    private boolean hasResumed = false;
    /**
     * Clears image memory and page focus when a memory trim event arrives on the bus; registered
     * in start, unregistered in reset.
     */
    private final MemoryCacheObserver memoryCacheObserver;

    public HomeBuildController(HomeController controller, int defaultTabIndex) {
        AppMethodBeat.i(41462);
        // tabBuilder must exist first because the HomeTabBuilder on the next line is built around
        // it.
        this.tabBuilder = new HomePageBuilder(controller.getContext(), defaultTabIndex);
        this.pageBuildManager = new HomeTabBuilder(controller, this.tabBuilder);
        this.tabEventReceiver = new TabEventReceiver();
        this.memoryCacheObserver = new MemoryCacheObserver();
        AppMethodBeat.o(41462);
    }

    /**
     * Must run before pages can be switched or focused, since tabBuilder gets its tab bar and
     * pager only here.
     */
    public void bindLayout(HomeTabLayout tabBar, ScrollViewPager viewPager) {
        AppMethodBeat.i(41468);
        this.tabBuilder.bindViews(tabBar, viewPager);
        AppMethodBeat.o(41468);
    }

    @Override
    public void start() {
        AppMethodBeat.i(41476);
        LogUtils.i(TAG, "start");
        super.start();
        // Both observers stay registered until reset; the receiver's annotation requests async,
        // single-thread, sticky delivery.
        ExtendDataBus.getInstance().register(this.tabEventReceiver);
        ExtendDataBus.getInstance().register(this.memoryCacheObserver);
        AppMethodBeat.o(41476);
    }

    @Override
    public void onActivityResume() {
        AppMethodBeat.i(41485);
        LogUtils.d(TAG, "onActivityResume");
        super.onActivityResume();
        // Example: on the first resume after creation or reset, hasResumed is false, so no page
        // gets onActivityIn; on the second resume it is true and every page is notified.
        if (this.hasResumed) {
            List<PageManager> pages = this.pageBuildManager.getPages();
            if (pages != null) {
                for (PageManager pageManager : pages) {
                    pageManager.onActivityIn();
                }
            }
        }
        this.hasResumed = true;
        // Added on each resume and removed on stop and again in reset, so screen saver callbacks
        // only reach a started activity.
        ScreenSaverHandler.registerStatusListener(this);
        HomeActivityManager.getInstance().addListener(this);
        AppMethodBeat.o(41485);
    }

    @Override
    public void onActivityPause() {
        AppMethodBeat.i(41492);
        LogUtils.d(TAG, "onActivityPause");
        super.onActivityPause();
        // Only non-null pages are told of the pause; a null list from pageBuildManager is skipped.
        List<PageManager> pages = this.pageBuildManager.getPages();
        if (pages != null) {
            for (PageManager pageManager : pages) {
                if (pageManager != null) {
                    pageManager.onActivityPause();
                }
            }
        }
        AppMethodBeat.o(41492);
    }

    @Override
    public void onActivityStop() {
        AppMethodBeat.i(41498);
        LogUtils.d(TAG, "onActivityStop");
        super.onActivityStop();
        List<PageManager> pages = this.pageBuildManager.getPages();
        if (pages != null) {
            for (PageManager pageManager : pages) {
                if (pageManager != null) {
                    pageManager.onActivityOut();
                }
            }
        }
        // Detaching here stops onStart and onStop from pausing or resuming pages while the
        // activity is stopped; the next resume attaches again.
        ScreenSaverHandler.unregisterStatusListener(this);
        HomeActivityManager.getInstance().removeListener(this);
        AppMethodBeat.o(41498);
    }

    @Override
    public void onActivityDestroy() {
        AppMethodBeat.i(41508);
        super.onActivityDestroy();
        // Pages get onActivityDestroy while pageBuildManager still holds them; reset afterwards
        // destroys that builder.
        List<PageManager> pages = this.pageBuildManager.getPages();
        if (pages != null) {
            for (PageManager pageManager : pages) {
                if (pageManager != null) {
                    pageManager.onActivityDestroy();
                }
            }
        }
        reset();
        AppMethodBeat.o(41508);
    }

    @Override
    public void reset() {
        AppMethodBeat.i(41516);
        LogUtils.d(TAG, "destroy");
        super.reset();
        // Without this, a rebuilt home would send onActivityIn on its very first resume.
        this.hasResumed = false;
        ExtendDataBus.getInstance().unRegister(this.tabEventReceiver);
        ExtendDataBus.getInstance().unRegister(this.memoryCacheObserver);
        this.pageBuildManager.destroy();
        this.tabBuilder.releaseAdapters();
        HomeActivityManager.getInstance().removeListener(this);
        ScreenSaverHandler.unregisterStatusListener(this);
        HomeUiKitEngine.getInstance().destroy();
        AppMethodBeat.o(41516);
    }

    @Override
    public void markDestroyed() {
        AppMethodBeat.i(41526);
        super.markDestroyed();
        TabBuildUtils.onHomeDestroyed();
        AppMethodBeat.o(41526);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(41548);
        LogUtils.d(TAG, "onScreenSaverShow");
        PageManager currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onPagePaused();
        }
        AppMethodBeat.o(41548);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(41560);
        LogUtils.d(TAG, "onScreenSaverDismiss");
        PageManager currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onPageResume();
            TabPingBackSender.sendRpagePingBack();
        }
        AppMethodBeat.o(41560);
    }

    public void backToTop() {
        AppMethodBeat.i(41567);
        // The clearing is posted to the UI thread, so backToTop may be called from any thread and
        // returns before the pages are cleared.
        RunUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(58830);
                LogUtils.i(HomeBuildController.TAG, "backToTop");
                HomeBuildController.this.tabBuilder.clearPages();
                AppMethodBeat.o(58830);
            }
        });
        AppMethodBeat.o(41567);
    }

    @Override
    public void onTabModel(TabModel tabModel) {
        AppMethodBeat.i(41578);
        notifyPageBuilt(tabModel);
        AppMethodBeat.o(41578);
    }

    @Override
    public void onTabItemViewAttached(ViewGroup itemLayout, View itemView, TabItem tabItem, int tabIndex) {
        AppMethodBeat.i(41585);
        PageManager currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.destroyPresenter();
        }
        AppMethodBeat.o(41585);
    }

    /**
     * Finds the built page's position by matching tab ids in pageBuildManager's list and reports
     * it with the model's focus flag.
     */
    private void notifyPageBuilt(TabModel tabModel) {
        AppMethodBeat.i(41593);
        List<PageManager> pages = this.pageBuildManager.getPages();
        // Stays 0 when no id matches. Example: page ids [5, 8, 9] with model id 8 give index 1,
        // while model id 7 gives index 0, the first page.
        int pageIndex = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getTabModel().getId() == tabModel.getId()) {
                pageIndex = i;
                break;
            }
        }
        LogUtils.d(TAG, "buildPageComplete, pageIndex: ", Integer.valueOf(pageIndex), " isDefaultPage: ", Boolean.valueOf(tabModel.isFocusTab()));
        this.pageBuildManager.onUiBuildComplete(pageIndex, tabModel.isFocusTab());
        AppMethodBeat.o(41593);
    }

    public void resetTabFocus() {
        AppMethodBeat.i(41598);
        this.tabBuilder.requestDefaultFocus();
        AppMethodBeat.o(41598);
    }

    public PageManager getPage(int index) {
        AppMethodBeat.i(41606);
        PageManager page = this.pageBuildManager.getPage(index);
        AppMethodBeat.o(41606);
        return page;
    }

    /**
     * Reports whether pageBuildManager has finished building, not whether its page list is
     * non-empty.
     */
    public boolean hasPages() {
        AppMethodBeat.i(41630);
        boolean isTabBuildComplete = this.pageBuildManager.isBuildFinished();
        AppMethodBeat.o(41630);
        return isTabBuildComplete;
    }

    /**
     * May return null, which is why the screen saver and attach handlers check the result.
     */
    public PageManager getCurrentPage() {
        AppMethodBeat.i(41641);
        PageManager currentPage = this.tabBuilder.getCurrentPage();
        AppMethodBeat.o(41641);
        return currentPage;
    }

    /**
     * Tab events are routed to pageBuildManager for building and updating, and to tabBuilder for
     * focus and switching.
     */
    @SubscribeOnType(executeInOneThread = true, sticky = true, threadMode = ThreadMode.ASYNC)
    private class TabEventReceiver implements IDataBus.Observer {
        @Override
        public void update(Object event) {
            AppMethodBeat.i(76293);
            // Each event given to this observer is cast to TabEvent; any other type would throw
            // ClassCastException.
            handleTabEvent((TabEvent) event);
            AppMethodBeat.o(76293);
        }

        public void handleTabEvent(TabEvent event) {
            AppMethodBeat.i(76290);
            LogUtils.i(HomeBuildController.TAG, "#TabEventReceiver, event: ", event);
            WidgetChangeStatus widgetStatus = event.getTabStatus();
            List<TabModel> tabModels = event.getTabModels();
            switch (widgetStatus) {
                case Default:
                    // Default triggers a plain tab build with no models, while InitChange passes
                    // the event's models for the first set of tabs.
                    HomeBuildController.this.pageBuildManager.buildTab();
                    break;
                case InitChange:
                    HomeBuildController.this.pageBuildManager.onInitTabs(tabModels);
                    break;
                case TabDataChange:
                    // Data and layout changes use the same update call and differ only by the
                    // first argument and the status passed along.
                    HomeBuildController.this.pageBuildManager.onTabUpdate(0, tabModels, widgetStatus);
                    break;
                case TabLayoutChange:
                    HomeBuildController.this.pageBuildManager.onTabUpdate(-1, tabModels, widgetStatus);
                    break;
                case CacheInitChange:
                    // Builds from the home page the event carries along with its tab models.
                    HomeBuildController.this.pageBuildManager.buildCachedHomePage(event.getHomePage(), tabModels);
                    break;
                case NoChange:
                    // Even when nothing changed, the event's force flag lets pageBuildManager
                    // refresh the page.
                    boolean forceRefreshPage = event.isForceRefreshPage();
                    HomeBuildController.this.pageBuildManager.onNoChange(forceRefreshPage);
                    break;
                case TAB_FOCUS_CHANGE:
                    // Both focus changes use the event's tab index: this one posts a page switch,
                    // while the exclusive case calls switchTab directly.
                    HomeBuildController.this.tabBuilder.postSwitchPage(event.getTabIndex());
                    break;
                case TAB_FOCUS_CHANGE_EXCLUSIVE:
                    HomeBuildController.this.tabBuilder.switchTab(event.getTabIndex());
                    break;
                case TAB_FOCUS_RESET:
                    HomeBuildController.this.tabBuilder.requestDefaultFocus();
                    break;
                case PageAllRebuild:
                    // PageAllRebuild only tells tabBuilder to report its pages as shown; no
                    // rebuild is started from here.
                    HomeBuildController.this.tabBuilder.notifyPagesShown();
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(76290);
        }
    }

    /**
     * Its annotation requests main-thread delivery, so the focus reset in clearMemoryCache2 runs
     * on that thread.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class MemoryCacheObserver implements IDataBus.Observer {
        @Override
        public void update(Object event) {
            AppMethodBeat.i(84535);
            clearMemoryCache2((MemoryTrimEvent) event);
            AppMethodBeat.o(84535);
        }

        /**
         * The event's contents are ignored; every trim event resets page focus and then clears the
         * image provider's memory cache.
         */
        public void clearMemoryCache2(MemoryTrimEvent event) {
            AppMethodBeat.i(84533);
            HomeBuildController.this.tabBuilder.resetPageFocus();
            ImageProviderApi.getImageProvider().clearMemoryCache();
            AppMethodBeat.o(84533);
        }
    }
}
