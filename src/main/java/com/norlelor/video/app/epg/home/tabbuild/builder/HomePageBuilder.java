/*
 * Builds and refreshes the home screen's tab strip and view pager from PageManager lists, and
 * routes focus and background changes. Every build entry point first blocks in waitForViews until
 * bindViews supplies the tab layout and pager. buildTabAndPage derives tab models from the pages,
 * picks the first focus tab as the default index, then creates or updates the tab adapter.
 * buildPages then does the same for the pager adapter and selects a tab. Creating the pager
 * adapter also registers the background controller as data and page-change listener, and selectTab
 * hands it the selected page's config. Tab switches and focus requests are posted to the pager and
 * delegated to TabFocusController.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder;

import android.content.Context;
import android.os.SystemClock;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPageDispatcher;
import com.norlelor.video.app.epg.home.component.homepage.TabPageLifecycle;
import com.norlelor.video.app.epg.home.tabbuild.utils.HomePerfMarker;
import com.norlelor.video.app.epg.home.tabbuild.utils.PerfTrace;
import com.norlelor.video.app.epg.home.tabbuild.utils.TabUtils;
import com.norlelor.video.app.epg.home.widget.pager.HomePagerAdapter;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabAdapter;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.TabFirstLayoutListener;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItemFactory;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Builds and manages tab/page UI.
 */
public final class HomePageBuilder {

  private static final String TAG = "HomePageBuilder";

  // Core components
  private final TabFocusController tabSwitcher;
  /**
   * Built with this builder so that it can read the current page; its constructor also registers
   * the skin-update observer.
   */
  private final HomeBackgroundController backgroundController;

  // UI references
  private HomeTabLayout tabLayout;
  private ScrollViewPager viewPager;
  private HomeTabAdapter tabAdapter;
  private HomePagerAdapter pageAdapter;

  // State
  private int defaultIndex = 0;
  /**
   * A latch with count 1 that only bindViews opens and that is never replaced, so every wait after
   * the first bind returns at once.
   */
  private CountDownLatch viewLatch = new CountDownLatch(1);

  public HomePageBuilder(Context context, int launchTabId) {
    this.backgroundController = new HomeBackgroundController(context, this);
    this.tabSwitcher = new TabFocusController(launchTabId);
  }

  /**
   * Binds ViewPager and TabLayout and releases the view latch.
   */
  public void bindViews(HomeTabLayout tabLayout, ScrollViewPager viewPager) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.tabSwitcher.bindViews(viewPager, tabLayout);
    // Counting down last makes the view fields written above visible to any thread that returns
    // from await.
    this.viewLatch.countDown();
  }

  /**
   * Waits for views to be ready.
   */
  public void waitForViews() {
    LogUtils.d(TAG, "tryToTakeViewLatch");
    // The wait is retried after an interrupt, so this method returns only once the latch is open.
    boolean interrupted = false;
    try {
      while (true) {
        try {
          viewLatch.await();
          break;
        } catch (InterruptedException e) {
          ThrowableExtension.printStackTrace(e);
          interrupted = true;
        }
      }
    } finally {
      // Once bindViews has run, the count is already 0 and this is a no-op. An interrupt does not
      // end the wait; the thread's interrupt status is restored once the views are bound.
      viewLatch.countDown();
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Builds tab UI (TabHost).
   *
   * @param tabItems    List of tab items
   * @param defaultTabIndex Default tab index to activate
   */
  public void buildTabUI(List<TabItem> tabItems, int defaultTabIndex) {
    LogUtils.i(TAG, "buildTabUI, defaultIndex: ", defaultTabIndex);
    long startTime = SystemClock.elapsedRealtime();
    
    LogUtils.d(TAG, "asyncBuildTab, tryToTakeViewLatch");
    // The calling thread blocks here until bindViews runs, so this must not be called on the
    // thread that will later call bindViews.
    waitForViews();
    LogUtils.d(TAG, "asyncBuildTab, tryToTakeViewLatch, cost: ", 
        SystemClock.elapsedRealtime() - startTime);

    HomePerfMarker.markTabBuildStart();

    this.defaultIndex = defaultTabIndex;
    tabSwitcher.setDefaultTabIndex(defaultTabIndex);

    // Add listener to mark build complete after first layout
    this.tabLayout.addHomeTabFirstLayoutListener(new TabFirstLayoutListener() {
      @Override
      public void onFirstLayout() {
        LogUtils.i(TAG, "asyncBuildTab-buildTabBarHost Done, count = " + tabLayout.getChildCount()
            + ", isShown = " + tabLayout.isShown());
        HomePerfMarker.markTabBuildEnd();
        tabLayout.removeHomeTabFirstLayoutListener(this);
      }
    });

    // Create or update adapter
    if (tabAdapter == null) {
      // The first call creates the adapter; later calls update the same instance in place.
      tabAdapter = new HomeTabAdapter(tabItems, defaultTabIndex);
    } else {
      tabAdapter.updateItems(tabItems, defaultTabIndex);
    }

    // Set or refresh adapter
    if (tabLayout.getAdapter() == null) {
      tabLayout.setAdapter(tabAdapter);
    } else {
      tabLayout.getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * Builds ViewPager UI with page data.
   *
   * @param pages           List of page managers
   * @param defaultPageIndex Default page index
   */
  public void buildViewPagerUI(List<PageManager> pages, int defaultPageIndex) {
    LogUtils.i(TAG, "buildViewPagerUI, defaultIndex: ", defaultPageIndex);
    long startTime = SystemClock.elapsedRealtime();
    
    LogUtils.d(TAG, "asyncBuildPage, tryToTakeViewLatch");
    waitForViews();
    LogUtils.d(TAG, "asyncBuildPage, tryToTakeViewLatch, cost: ", 
        SystemClock.elapsedRealtime() - startTime);

    this.defaultIndex = defaultPageIndex;
    HomePerfMarker.markPageBuildStart();

    // Create or update page adapter
    if (pageAdapter == null) {
      // Listener registration happens only when the pager adapter is first created, here or in
      // buildPages, so it is never registered twice.
      TabPageDispatcher.getInstance().setDataListener(backgroundController);
      pageAdapter = new HomePagerAdapter(pages);
      pageAdapter.addPageChangeOverListener(backgroundController);
    } else {
      pageAdapter.setPages(pages);
    }

    // Set or refresh adapter
    if (viewPager.getAdapter() == null) {
      viewPager.setAdapter(pageAdapter);
    } else {
      pageAdapter.notifyDataSetChanged();
    }

    // Select default tab
    selectTab(defaultPageIndex);

    bindFocusUpIds(pages);
    HomePerfMarker.markPageBuildEnd();
  }

  /**
   * Binds the pager to the tab layout and syncs the selected page.
   */
  public void bindTabPage() {
    LogUtils.i(TAG, "bindTabPage");
    this.viewPager.bindHomeTabLayout(this.tabLayout);
    
    int currentIndex = this.tabLayout.getCurSelectedIndex();
    if (currentIndex != this.viewPager.getCurrentItem()) {
      // For example, if tab 5 is selected but the pager holds 3 pages, defaultIndex is selected
      // instead.
      int targetIndex = currentIndex >= this.pageAdapter.getCount() ? this.defaultIndex : currentIndex;
      selectTab(targetIndex);
    }
  }

  /**
   * Refreshes pages for new tab data.
   */
  public void refreshPages(List<PageManager> pages) {
    LogUtils.i(TAG, "refreshPages");
    // The tab selected before the refresh becomes the adapter's previous-page index in buildPages.
    int currentIndex = tabLayout.getCurSelectedIndex();

    bindFocusUpIds(pages);
    buildPages(pages, currentIndex);
  }

  /**
   * Rebuilds tabs and pages.
   */
  public void rebuildTabAndPage(List<PageManager> pages) {
    // Passing true makes the existing tab adapter call refreshTabs instead of
    // notifyDataSetChanged.
    buildTabAndPage(pages, true);
  }

  /**
   * Builds both tabs and pages.
   *
   * @param pages            List of page managers
   * @param isLoadCachePage  Whether to refresh the tabs instead of notifying a data change
   */
  public void buildTabAndPage(List<PageManager> pages, boolean isLoadCachePage) {
    // Null and empty lists both return before waiting on the view latch.
    if (pages == null) {
      LogUtils.e(TAG, "pageList == null");
      return;
    }
    if (ListUtils.isEmpty(pages)) {
      LogUtils.e(TAG, "pageList is empty");
      return;
    }

    LogUtils.d(TAG, "buildTabAndPage, totalTabCount: ", pages.size());
    PerfTrace.start(TAG, "buildTabHost");

    LogUtils.d(TAG, "buildTabAndPage, tryToTakeViewLatch");
    long startTime = SystemClock.elapsedRealtime();
    waitForViews();
    LogUtils.d(TAG, "buildTabAndPage, tryToTakeViewLatch, cost: ", 
        SystemClock.elapsedRealtime() - startTime);

    // The adapters receive this copy, so later changes to the caller's list do not affect them.
    List<PageManager> pagesCopy = new ArrayList<>(pages);
    List<TabModel> tabModels = new ArrayList<>();
    // Counts only pages that have a tab model. For pages [A without a tab, B, C as focus tab],
    // tabModels is [B, C] and defaultIndex becomes 1 even though C is the third page.
    int currentIndex = 0;
    boolean foundFocusTab = false;

    // Build tab list and find focus tab
    for (PageManager page : pagesCopy) {
      TabModel tabData = page.getTabModel();
      if (tabData != null) {
        tabModels.add(tabData);
        // Only the first focus tab sets the default; any later ones are ignored.
        if (page.getTabModel().isFocusTab() && !foundFocusTab) {
          this.defaultIndex = currentIndex;
          tabSwitcher.setDefaultTabIndex(currentIndex);
          foundFocusTab = true;
        }
        currentIndex++;
        LogUtils.d(TAG, "buildTabHost, tabData: ", page.getTabModel());
      }
    }

    if (!foundFocusTab) {
      // The tab switcher's default index is reset here as well.
      this.defaultIndex = 0;
      tabSwitcher.setDefaultTabIndex(0);
    }

    // Create or update tab adapter
    if (tabAdapter == null) {
      tabAdapter = new HomeTabAdapter(TabItemFactory.createTabItems(tabModels), defaultIndex);
    } else {
      // Stays -1 when the pager has no adapter or current page, or when that page's tab is absent
      // from the new list.
      int visibleTabIndex = -1;
      if (viewPager.getAdapter() != null && viewPager.getAdapter().getCurrentPage() != null) {
        PageManager visiblePage = viewPager.getAdapter().getCurrentPage();
        for (int i = 0; i < tabModels.size(); i++) {
          // Locates the tab of the page currently shown so the adapter update can keep it in view.
          if (TabUtils.isSameTab(tabModels.get(i), visiblePage.getTabModel())) {
            visibleTabIndex = i;
            break;
          }
        }
      }
      tabAdapter.updateItems(TabItemFactory.createTabItems(tabModels), defaultIndex, visibleTabIndex);
    }

    // Set or refresh tab adapter
    if (tabLayout.getAdapter() == null) {
      tabLayout.setAdapter(tabAdapter);
    } else if (isLoadCachePage) {
      tabLayout.getAdapter().refreshTabs();
    } else {
      tabLayout.getAdapter().notifyDataSetChanged();
    }

    bindFocusUpIds(pagesCopy);
    PerfTrace.end(TAG, "buildTabHost");

    // -1 is passed as the previous-page index for a full rebuild.
    buildPages(pagesCopy, -1);
    LogUtils.i(TAG, "buildTabAndPage, defaultTabIndex: ", defaultIndex);
  }

  /**
   * Builds page views.
   */
  private void buildPages(List<PageManager> pages, int oldTabIndex) {
    if (ListUtils.isEmpty(pages)) {
      LogUtils.e(TAG, "buildPages failed, pages is empty");
      return;
    }

    PerfTrace.start(TAG, "buildPages");

    if (pageAdapter == null) {
      TabPageDispatcher.getInstance().setDataListener(backgroundController);
      pageAdapter = new HomePagerAdapter(pages);
      pageAdapter.setPrePageIndex(oldTabIndex);
      pageAdapter.addPageChangeOverListener(backgroundController);
    } else {
      pageAdapter.setPrePageIndex(oldTabIndex);
      pageAdapter.setPages(pages);
    }

    if (viewPager.getAdapter() == null) {
      viewPager.setAdapter(pageAdapter);
    } else {
      pageAdapter.notifyDataSetChanged();
    }

    // Rebinding runs on every build so that the pager follows the tab layout even after the
    // adapter changes.
    viewPager.bindHomeTabLayout(tabLayout);
    int currentIndex = tabLayout.getCurSelectedIndex();
    LogUtils.d(TAG, "DefaultTabIndex: ", defaultIndex, ", CurrentTabIndex: ", currentIndex);

    // For example, a selected index of 4 with 4 pages is out of range, so defaultIndex is used.
    int targetIndex = currentIndex >= pageAdapter.getCount() ? defaultIndex : currentIndex;
    selectTab(targetIndex);

    PerfTrace.end(TAG, "buildPages");
  }

  /**
   * Binds focus up IDs for all pages.
   */
  private void bindFocusUpIds(List<PageManager> pages) {
    if (pages != null) {
      for (int i = 0; i < pages.size(); i++) {
        if (pages.get(i).getContentView() != null) {
          // Moving up from any page's content goes to the tab layout; pages without a content view
          // are skipped.
          pages.get(i).getContentView().setNextFocusUpId(tabLayout.getId());
        }
      }
    }
  }

  /**
   * Selects a tab by index.
   */
  private void selectTab(int index) {
    LogUtils.d(TAG, "#initDefaultFocusTab, index: ", index);
    viewPager.setCurrentItem(index);

    // If no page exists at this index, only the previous-page index below is updated.
    PageManager page = pageAdapter.getPage(index);
    if (page != null) {
      // onPageIn is held back while the pager is still settling.
      if (!pageAdapter.isSettling()) {
        page.onPageIn();
      }
      // onData posts to the UI thread, so the background changes after this method returns.
      backgroundController.onData(page.getPingbackModel());
    }
    // Recording the index lets the next page change know which page it came from.
    pageAdapter.setPrePageIndex(index);
  }

  // Getters
  public int getCurrentIndex() {
    // Returns 0 until bindViews has supplied the pager.
    return viewPager != null ? viewPager.getCurrentItem() : 0;
  }

  public int getDefaultIndex() {
    return defaultIndex;
  }

  public PageManager getCurrentPage() {
    return pageAdapter == null ? null : pageAdapter.getCurrentPage();
  }

  // Page lifecycle
  public void clearPages() {
    if (pageAdapter != null) {
      pageAdapter.pauseCurrentPage();
    }
  }

  public void requestDefaultFocus() {
    LogUtils.d("HomePageBuilder-focus:", "default");
    postFocusTab();
    // With no current page, null is passed, which makes the controller revert to the default
    // background.
    backgroundController.onData(getCurrentPage() == null ? null : getCurrentPage().getPingbackModel());
  }

  public void postFocusTab() {
    viewPager.post(new Runnable() {
      @Override
      public void run() {
        tabSwitcher.requestHomeFocus();
      }
    });
  }

  public void switchTab(int index) {
    // Selecting the page already shown posts nothing.
    if (index == getCurrentIndex()) {
      return;
    }
    postSwitchPage(index);
  }

  /**
   * Posts a switch to the given page.
   */
  public void postSwitchPage(final int index) {
    viewPager.post(new Runnable() {
      @Override
      public void run() {
        tabSwitcher.requestDefaultFocus(index);
      }
    });
  }

  public void resetPageFocus() {
    if (pageAdapter != null) {
      List<PageManager> pages = pageAdapter.getPages();
      for (PageManager page : pages) {
        if (page.isInactive() && page.getPresenter() != null) {
          page.getPresenter().getContainer();
        }
      }
    }
  }

  public void resumeTabSwitch() {
    tabSwitcher.requestTabFocusToTargetIndex();
  }

  public void releaseAdapters() {
    if (pageAdapter != null) {
      // This detaches the background controller from page-change notices.
      pageAdapter.clearPageChangeOverListeners();
    }
    if (tabAdapter != null) {
      tabAdapter.release();
    }
  }

  /**
   * Notifies that pages are shown.
   */
  public void notifyPagesShown() {
    if (this.pageAdapter != null && viewPager != null) {
      // Posted to the pager so it runs on the view's thread; the current page gets onFocusOut and
      // every other page is recycled.
      this.viewPager.post(new Runnable() {
        @Override
        public void run() {
          List<PageManager> pages = pageAdapter.getPages();
          PageManager currentPage = pageAdapter.getCurrentPage();
          for (PageManager page : pages) {
            if (page == currentPage) {
              page.getPresenterAs(TabPageLifecycle.class).onFocusOut();
            } else {
              page.recyclePage();
            }
          }
        }
      });
    }
  }
}
