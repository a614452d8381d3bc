/*
 * Runs the home pager's page lifecycle, listening to tab turns and to the pager's scroll states. A
 * tab turn leaves the previous page, enters the target, stops image tasks and moves the pager.
 * When scrolling goes idle, it loads and brings in the current page and sends the previous one
 * out. It also keeps pages next to the current one loaded, recycles the rest and reports the
 * change through the adapter's notifyPageChangeOver. prePageIndex and currentPage hold the page as
 * of the last idle and are shared by these paths.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import androidx.viewpager.widget.ViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.OnTurnPageListener;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

class ViewPagerActionPolicy extends ViewPager.SimpleOnPageChangeListener implements OnTurnPageListener {
    private final int defaultPage = 1;
    private final Handler mainHandler;
    private HomePagerAdapter pagerAdapter;
    /**
     * -1 until the first idle or setPrePageIndex; getPage returns null for it, so no page is left
     * or sent out.
     */
    private int prePageIndex = -1;
    private ScrollViewPager viewPager;
    /**
     * The page brought in at the last idle; when a page is sent out, this is used before
     * prePageIndex.
     */
    private PageManager currentPage = null;
    /**
     * True from a SETTLING state until the next IDLE; read through HomePagerAdapter.isSettling.
     */
    boolean isSettling = false;

    /**
     * The adapter is read from the pager once, so one set on the pager later is not seen here.
     */
    ViewPagerActionPolicy(ScrollViewPager viewPager) {
        AppMethodBeat.i(78958);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewPager = viewPager;
        this.pagerAdapter = this.viewPager.getAdapter();
        AppMethodBeat.o(78958);
    }

    /**
     * Only pageIndex drives the work; tabIndex is logged and tabItem is not used.
     */
    @Override
    public void onTurnPage(int tabIndex, int pageIndex, TabItem tabItem) {
        AppMethodBeat.i(78960);
        LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onTurnPage, start, curSelectTabIndex: ", Integer.valueOf(tabIndex), ",targetPageIndex: ", Integer.valueOf(pageIndex), ",mPrePageIndex: ", Integer.valueOf(this.prePageIndex));
        // The tab of the page already shown and entered takes the focus (up from that page): there
        // is no page to leave or enter.
        if (pageIndex == this.prePageIndex && pageIndex == this.viewPager.getCurrentItem()) {
            AppMethodBeat.o(78960);
            return;
        }
        // With no valid previous page, such as -1 before the first idle, the leave step is
        // skipped.
        if (this.pagerAdapter.getPage(this.prePageIndex) != null) {
            TabModel tabModel = this.pagerAdapter.getPage(pageIndex) != null ? this.pagerAdapter.getPage(pageIndex).getTabModel() : null;
            if (tabModel != null && !tabModel.isPUGCTab() && !tabModel.isPUGCRecommendTab() && !tabModel.isPUGCRecommendTabB()) {
                tabModel.isPUGCAuthorVideoTab();
            }
            // The tab switch is marked before the previous page's leavePage(target, previous)
            // runs.
            PugcManagerProvider.getPugcManager().getTabSwitchState().setTabSwitched(true);
            this.pagerAdapter.getPage(this.prePageIndex).leavePage(pageIndex, this.prePageIndex);
        }
        if (this.pagerAdapter.getPage(pageIndex) != null) {
            // enterPage runs before the pager moves; onPageIn and onPageOut come from
            // onPageScrollStateChanged at idle.
            this.pagerAdapter.getPage(pageIndex).enterPage();
        }
        LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onTurnPage, setCurrentItem: ", Integer.valueOf(pageIndex));
        // All pending image tasks are stopped before the pager moves.
        ImageProviderApi.getImageProvider().stopAllTasks("HomePageActionPolicy#onHomePageTurn");
        this.viewPager.setCurrentItem(pageIndex);
        AppMethodBeat.o(78960);
    }

    @Override
    public void onPageSelected(int position) {
        AppMethodBeat.i(78963);
        if (this.pagerAdapter.isCacheEnabled()) {
            AppMethodBeat.o(78963);
            return;
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        List<PageManager> pages =  this.pagerAdapter.getPages();
        int currentItem =  this.viewPager.getCurrentItem();
        if (ListUtils.isLegal(pages, currentItem)) {
            PageManager selectedPage = pages.get(currentItem);
            LogUtils.d("HomeViewPager-ViewPagerActionPolicy", "onPageSelected position: ", Integer.valueOf(position), ", isDataHasLoaded: ", Boolean.valueOf(selectedPage != null && selectedPage.handleBack()), ", isDataLoaded: ", Boolean.valueOf(selectedPage != null && selectedPage.isLoading()));
            if (selectedPage == null || !selectedPage.handleBack()) {
                this.mainHandler.postDelayed(() -> {
                    AppMethodBeat.i(78972);
                    onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    AppMethodBeat.o(78972);
                }, 200L);
            } else {
                onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        }
        AppMethodBeat.o(78963);
    }

    /**
     * SCROLL_STATE_IDLE does all the lifecycle work. SCROLL_STATE_SETTLING only sets isSettling,
     * and only while prePageIndex is in range.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        AppMethodBeat.i(78964);
        super.onPageScrollStateChanged(state);
        LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onPageScrollStateChanged, state:", Integer.valueOf(state), " currentItem: ", Integer.valueOf(this.viewPager.getCurrentItem()), ", preIndex: ", Integer.valueOf(this.prePageIndex));
        List<PageManager> pages =  this.pagerAdapter.getPages();
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.isSettling = false;
            // The tab layout's adapter is told of the idle first, when both exist.
            if (!(this.viewPager.getHomeTabLayout() == null || this.viewPager.getHomeTabLayout().getAdapter() == null)) {
                this.viewPager.getHomeTabLayout().getAdapter().onPageScrollIdle();
            }
            int currentIndex = this.viewPager.getCurrentItem();
            PageManager newCurrentPage = null;
            if (ListUtils.isLegal(pages, currentIndex)) {
                newCurrentPage = pages.get(currentIndex);
                // loadData is skipped while isLoading reports true, here and in the neighbour loop
                // below.
                if (!(newCurrentPage == null || newCurrentPage.isLoading())) {
                    LogUtils.d("HomeViewPager-ViewPagerActionPolicy", "onPageScrollIdle, loadData for current");
                    newCurrentPage.loadData();
                }
                // onPageIn runs on every idle, even when the pager stayed on the same page, while
                // onPageOut below runs only when the index changed.
                if (newCurrentPage != null) {
                    LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onPageScrollIdle, onPageIn: ", Integer.valueOf(currentIndex), ", curPageName: ", newCurrentPage.getTabModel().getTitle(), ", curPageLoaded: ", Boolean.valueOf(newCurrentPage.isLoading()), ", background: ", newCurrentPage.getPingbackModel());
                    newCurrentPage.onPageIn();
                }
            }
            if (this.prePageIndex != currentIndex) {
                // The stored page comes first, so the page sent out is the one brought in at the
                // last idle even if the pages list was replaced since. The index lookup covers the
                // case where no page was recorded, such as after setPrePageIndex before any idle.
                if (this.currentPage != null) {
                    this.currentPage.onPageOut();
                    LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onPageScrollIdle, onPageOut: ", Integer.valueOf(this.prePageIndex), ", pageName: ", this.currentPage.getTabModel().getTitle());
                } else if (ListUtils.isLegal(pages, this.prePageIndex)) {
                    PageManager page = pages.get(this.prePageIndex);
                    if (page != null) {
                        page.onPageOut();
                        LogUtils.i("HomeViewPager-ViewPagerActionPolicy", "onPageScrollIdle, onPageOutByIndex: ", Integer.valueOf(this.prePageIndex), ", pageName: ", page.getTabModel().getTitle());
                    }
                }
            }
            LogUtils.d("HomeViewPager-ViewPagerActionPolicy", "onPageScrollIdle, recyclePage");
            // Keep the current page and its neighbours loaded, recycle the rest
            int position = 0;
            for (PageManager page : pages) {
                // Null entries still advance position, so it keeps matching list indices.
                if (page == null) {
                    position++;
                    continue;
                }
                // Example: currentIndex 3 keeps positions 2, 3 and 4 and recycles the rest; at 0
                // only positions 0 and 1 are kept.
                if (position >= currentIndex - 1 && position <= currentIndex + 1) {
                    if (!page.isLoading()) {
                        page.loadData();
                    }
                } else {
                    page.recyclePage();
                }
                position++;
            }
            // Listeners get the values from before this idle as previous and the new ones as
            // current; newCurrentPage is null when currentIndex is out of range. The fields change
            // only afterwards.
            this.pagerAdapter.notifyPageChangeOver(this.prePageIndex, currentIndex, this.currentPage, newCurrentPage);
            this.prePageIndex = currentIndex;
            this.currentPage = newCurrentPage;
        } else if (this.prePageIndex >= 0 && this.prePageIndex < pages.size() && state == ViewPager.SCROLL_STATE_SETTLING) {
            this.isSettling = true;
        }
        AppMethodBeat.o(78964);
    }

    /**
     * Changes only the index. When currentPage is set, the next idle still sends currentPage out,
     * but onTurnPage and pauseCurrentPage use this index.
     */
    public void setPrePageIndex(int prePageIndex) {
        this.prePageIndex = prePageIndex;
    }

    /**
     * Reads the pager's current item now, which can differ from currentPage during a scroll.
     */
    public PageManager getCurrentPage() {
        AppMethodBeat.i(78968);
        int currentItem = this.viewPager.getCurrentItem();
        PageManager lastPage = this.pagerAdapter.getPage(currentItem);
        AppMethodBeat.o(78968);
        return lastPage;
    }

    /**
     * Acts on the page at prePageIndex by calling its notifyFocusGained; nothing happens when that
     * index is out of range.
     */
    void pauseCurrentPage() {
        AppMethodBeat.i(78970);
        PageManager lastPage = this.pagerAdapter.getPage(this.prePageIndex);
        if (lastPage != null) {
            lastPage.notifyFocusGained();
        }
        AppMethodBeat.o(78970);
    }
}
