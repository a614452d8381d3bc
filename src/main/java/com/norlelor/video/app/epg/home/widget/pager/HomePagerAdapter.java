/*
 * Feeds a list of PageManager objects to a ViewPager while keeping three lists in step: the
 * managers, their content views at the same indices, and pageItems, which records for each adapter
 * position the view actually added to the container. instantiateItem attaches a content view,
 * either padded at the sides or wrapped in a PageWrapperFrameLayout, or a loading placeholder when
 * the manager has no content view; destroyItem detaches it and empties the slot. On a data change,
 * notifyDataSetChanged lets the pager call getItemPosition for each item, which rewrites each
 * item's position and sets needProcessCache. checkProcessCacheChanged then moves every item to the
 * slot of its new position. Lifecycle work is delegated to the ViewPagerActionPolicy made in
 * bindPageChangeListener, which reports back through notifyPageChangeOver; the adapter passes that
 * to its listeners and keeps the last change for listeners added later.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.view.LoadingView;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import androidx.viewpager.widget.PagerAdapter;
import com.norlelor.video.app.epg.home.widget.TabPageFrameLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.OnTurnPageListener;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePagerAdapter extends PagerAdapter {
    /**
     * The pager gets one of these as the item object for a position, and isViewFromObject and
     * destroyItem work on its page. It has no equals override, so indexOf and contains match it by
     * identity.
     */
    private static class PageItem {
        /**
         * The position the item belongs to; getItemPosition may rewrite it, also to POSITION_NONE,
         * and checkProcessCacheChanged then drops it.
         */
        int position;
        /**
         * The view added to the container: the content view itself, a PageWrapperFrameLayout
         * around it, or the loading placeholder.
         */
        ViewGroup page;

        PageItem(int position, ViewGroup page) {
            this.position = position;
            this.page = page;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(74920);
            String description = "position: " + this.position + ", page: " + this.page;
            AppMethodBeat.o(74920);
            return description;
        }
    }
    /**
     * Top padding of the loading placeholder built in instantiateItem, resolved once in pixels
     * through ResourceUtil.getPx.
     */
    public static final int OVERLAP_PADDING_TOP;

    static {
        AppMethodBeat.i(81659);
        OVERLAP_PADDING_TOP = ResourceUtil.getPx(113);
        AppMethodBeat.o(81659);
    }

    private final List<PageManager> pages;
    /**
     * Content views, index-aligned with pages and rebuilt by refreshPageViews; getItemPosition
     * compares against them. An entry is null where getContentView returned null, and
     * instantiateItem then shows a loading placeholder.
     */
    private final List<ViewGroup> pageViews;
    /**
     * One slot per adapter position, holding the item attached there or null; it can be longer
     * than the page count and is re-indexed by checkProcessCacheChanged.
     */
    private final List<PageItem> pageItems;
    private final boolean overlapEnabled;
    /**
     * Left and right padding given to overlap-enabled TabPageFrameLayout pages and to the loading
     * placeholder.
     */
    private final int overlappingPadding;
    /**
     * Set by getItemPosition and cleared by checkProcessCacheChanged, so pageItems is re-indexed
     * only after positions have been rewritten.
     */
    private boolean needProcessCache;
    private List<HomePageChangeListener> pageChangeListeners;
    private OnTurnPageListener tabScrollListener;
    private ViewPagerActionPolicy actionPolicy;
    /**
     * Last change passed to notifyPageChangeOver, created once and then updated in place, and
     * replayed to listeners added later.
     */
    private HomePageChangeStatus lastPageChangeOver;

    /**
     * Copies the given list, so later edits to the caller's list do not reach the adapter;
     * setPages is how pages are replaced.
     */
    public HomePagerAdapter(List<PageManager> pages) {
        AppMethodBeat.i(81631);
        this.pages = new ArrayList<>(12);
        this.pageViews = new ArrayList<>(12);
        this.pageItems = new ArrayList<>(12);
        this.overlapEnabled = true;
        this.overlappingPadding = ResourceUtil.getDimensionPixelSize(R.dimen.home_page_overlapping);
        this.needProcessCache = false;
        this.pages.clear();
        this.pages.addAll(pages);
        // Content views are captured only here and in setPages, so a manager that creates its view
        // later is picked up by the next setPages.
        refreshPageViews(pages);
        AppMethodBeat.o(81631);
    }

    public OnTurnPageListener getTabScrollListener() {
        return this.tabScrollListener;
    }

    /**
     * The new policy serves both as the pager's page change listener and as the tab turn listener.
     * It takes its adapter from scrollViewPager.getAdapter() when built, so this adapter has to be
     * set on the pager first. Calling again adds one more listener without removing the earlier
     * one.
     */
    void bindPageChangeListener(ScrollViewPager scrollViewPager) {
        AppMethodBeat.i(81632);
        this.actionPolicy = new ViewPagerActionPolicy(scrollViewPager);
        ViewPagerActionPolicy viewPagerActionPolicy = this.actionPolicy;
        this.tabScrollListener = viewPagerActionPolicy;
        scrollViewPager.addOnPageChangeListener(viewPagerActionPolicy);
        AppMethodBeat.o(81632);
    }

    /**
     * Replaces managers and content views without notifying the pager; the caller must follow with
     * notifyDataSetChanged, which ViewPager requires when the count changes and which lets
     * getItemPosition remap attached items.
     */
    public void setPages(List<PageManager> pages) {
        AppMethodBeat.i(81633);
        this.pages.clear();
        this.pages.addAll(pages);
        refreshPageViews(pages);
        AppMethodBeat.o(81633);
    }

    private void refreshPageViews(List<PageManager> pages) {
        AppMethodBeat.i(81634);
        this.pageViews.clear();
        for (PageManager page : pages) {
            this.pageViews.add(page.getContentView());
        }
        AppMethodBeat.o(81634);
    }

    /**
     * Returns null, with a warning log, for any index ListUtils.isLegal rejects, such as the
     * initial prePageIndex of -1 in ViewPagerActionPolicy.
     */
    public PageManager getPage(int index) {
        AppMethodBeat.i(81636);
        if (!ListUtils.isLegal(this.pages, index)) {
            LogUtils.w("HomeViewPager-HomePagerAdapter", "#getPage, invalid index: ", Integer.valueOf(index));
            AppMethodBeat.o(81636);
            return null;
        }
        PageManager page = this.pages.get(index);
        AppMethodBeat.o(81636);
        return page;
    }

    /**
     * Returns the adapter's own list, not a copy; editing it changes getCount without rebuilding
     * pageViews.
     */
    public List<PageManager> getPages() {
        return this.pages;
    }

    public ViewGroup getPageView(int index) {
        AppMethodBeat.i(81637);
        if (!ListUtils.isLegal(this.pageViews, index)) {
            LogUtils.w("HomeViewPager-HomePagerAdapter", "#getPageView, invalid index: ", Integer.valueOf(index));
            AppMethodBeat.o(81637);
            return null;
        }
        ViewGroup viewGroup = this.pageViews.get(index);
        AppMethodBeat.o(81637);
        return viewGroup;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(81638);
        int size = this.pages.size();
        AppMethodBeat.o(81638);
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object otherView) {
        // The object is a PageItem from instantiateItem, and the matched view is the one added to
        // the container, which may be a wrapper rather than the content view.
        return view == ((PageItem) otherView).page;
    }

    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * The pager calls this for each attached item after notifyDataSetChanged. The method finds the
     * item's slot by identity, takes the content view it shows, and looks that view up in the new
     * pageViews. The same view at the same index gives POSITION_UNCHANGED, a view found elsewhere
     * gives its new index, and a view that is gone gives POSITION_NONE. The result is also written
     * into the item. Example: pages A,B,C replaced by B,C; the item in slot 1 showing B finds C
     * there, finds B at index 0 and returns 0, while A's item gets POSITION_NONE.
     */
    @Override
    public int getItemPosition(Object object) {
        AppMethodBeat.i(81641);
        // Set before any early return, so every call schedules the re-index that
        // notifyDataSetChanged runs next.
        this.needProcessCache = true;
        PageItem itemInfo = (PageItem) object;
        int curPos = PagerAdapter.POSITION_NONE;
        // An item without a view has nothing to keep, so the pager is told to destroy it.
        if (itemInfo.page == null) {
            LogUtils.d("HomeViewPager-HomePagerAdapter", "#getItemPosition, itemInfo.page == null, itemInfo:", itemInfo);
            AppMethodBeat.o(81641);
            return PagerAdapter.POSITION_NONE;
        }
        int oldPos = this.pageItems.indexOf(itemInfo);
        if (oldPos < 0) {
            LogUtils.d("HomeViewPager-HomePagerAdapter", "getItemPosition, oldPosition < 0");
            AppMethodBeat.o(81641);
            return PagerAdapter.POSITION_UNCHANGED;
        }
        // Pages without overlapping padding are wrapped, so the real page is the wrapper's first child
        boolean isOverlappingMode = itemInfo.page instanceof TabPageFrameLayout ? !((TabPageFrameLayout) itemInfo.page).isOverlappingPaddingEnabled() : true;
        View oldData = itemInfo.page;
        // For the loading placeholder the first child is its LoadingView, which pageViews does not
        // hold, so a placeholder ends with POSITION_NONE.
        if (isOverlappingMode) {
            oldData = itemInfo.page.getChildAt(0);
        }
        View newData = null;
        // pageViews may now be shorter than oldPos; newData then stays null.
        if (this.pageViews.size() > oldPos) {
            newData = (View) this.pageViews.get(oldPos);
        }
        if (oldData == newData) {
            LogUtils.d("HomeViewPager-HomePagerAdapter", "getItemPosition, oldData == newData");
            AppMethodBeat.o(81641);
            return PagerAdapter.POSITION_UNCHANGED;
        }
        PageItem oldItem = this.pageItems.get(oldPos);
        int oldDataNewPosition = -1;
        if (oldData != null) {
            oldDataNewPosition = this.pageViews.indexOf(oldData);
        }
        if (oldDataNewPosition < 0) {
            LogUtils.d("HomeViewPager-HomePagerAdapter", "getItemPosition, oldDataNewPosition < 0");
        } else {
            curPos = oldDataNewPosition;
        }
        // The new index, or POSITION_NONE, is stored so checkProcessCacheChanged can move or drop
        // the item.
        if (oldItem != null) {
            oldItem.position = curPos;
        }
        LogUtils.d("HomeViewPager-HomePagerAdapter", "getItemPosition oldPos = ", Integer.valueOf(oldPos), ", curPos = ", Integer.valueOf(curPos));
        AppMethodBeat.o(81641);
        return curPos;
    }

    /**
     * Returns the item already in the slot when it was made for this same position. When the slot
     * holds an item whose position was rewritten, the cache is re-indexed first. A new item is
     * then built and set into the slot, overwriting whatever the re-index left there.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppMethodBeat.i(81643);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "#instantiateItem, position: ", Integer.valueOf(position), ", current itemList size: ", Integer.valueOf(this.pageItems.size()));
        if (this.pageItems.size() > position) {
            PageItem pageItem = this.pageItems.get(position);
            if (pageItem == null) {
                LogUtils.d("HomeViewPager-HomePagerAdapter", "instantiateItem, need to init new item.");
            } else if (pageItem.position == position) {
                LogUtils.d("HomeViewPager-HomePagerAdapter", "#instantiateItem, reuse old page item: ", pageItem);
                AppMethodBeat.o(81643);
                return pageItem;
            } else {
                checkProcessCacheChanged();
            }
        }
        // Pads with nulls so the set below is in range; for example, size 1 and position 3 adds
        // three nulls.
        while (this.pageItems.size() <= position) {
            this.pageItems.add(null);
        }
        // The pager asks only for positions below getCount, and pages and pageViews get the same
        // length in the constructor and setPages.
        ViewGroup child =  this.pageViews.get(position);
        if (child != null) {
            // A view can have only one parent, so the content view is detached from any earlier
            // container or wrapper before it is added again.
            ViewParent childParent = child.getParent();
            if ((childParent instanceof ViewGroup)) {
                ((ViewGroup) childParent).removeView(child);
            }
            // Overlap-enabled pages go in directly with new side padding, keeping their own top
            // and bottom padding.
            if ((child instanceof TabPageFrameLayout) && ((TabPageFrameLayout) child).isOverlappingPaddingEnabled()) {
                int paddingTop = child.getPaddingTop();
                int paddingBottom = child.getPaddingBottom();
                int padding = this.overlappingPadding;
                child.setPadding(padding, paddingTop, padding, paddingBottom);
            } else {
                // Any other page is wrapped in a full-size PageWrapperFrameLayout tagged with this
                // position.
                PageWrapperFrameLayout wrapper = new PageWrapperFrameLayout(container.getContext());
                wrapper.setIndex(position);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // When the content view already has a size from an earlier layout, the wrapper
                // gets the same bounds at once; an exception from this call is printed and
                // ignored.
                if (!(child.getWidth() == 0 || child.getHeight() == 0)) {
                    try {
                        wrapper.layout(0, 0, child.getWidth(), child.getHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                wrapper.addView(child, lp);
                // From here child is the wrapper, so the item records the wrapper and destroyItem
                // removes it.
                child = wrapper;
            }
            container.addView(child);
            LogUtils.d("HomeViewPager-HomePagerAdapter", "instantiate page position = ", Integer.valueOf(position), ", child.getLeft():", Integer.valueOf(child.getLeft()));
        } else {
            LogUtils.d("HomeViewPager-HomePagerAdapter", "instantiate page ,child hasn't been built, position = ", Integer.valueOf(position));
            // The manager has no content view, so a loading placeholder, padded like an
            // overlapping page and holding a fixed-height LoadingView, is shown at this position.
            PageWrapperFrameLayout loadingWrapper = new PageWrapperFrameLayout(container.getContext());
            loadingWrapper.setIndex(position);
            int padding = this.overlappingPadding;
            loadingWrapper.setPadding(padding, OVERLAP_PADDING_TOP, padding, 0);
            // Inflated with the wrapper as parent but not attached, so the view already has
            // FrameLayout params whose height can be changed before addView.
            LoadingView loadingView = (LoadingView) LayoutInflater.from(container.getContext()).inflate(R.layout.epg_layout_page_default_loading, loadingWrapper, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            params.height = ResourceUtil.getPx(748);
            loadingView.setLayoutParams(params);
            loadingWrapper.addView(loadingView);
            container.addView(loadingWrapper);
            child = loadingWrapper;
        }
        // The item holds the view actually added to the container, which isViewFromObject and
        // destroyItem rely on.
        PageItem newItem = new PageItem(position, child);
        this.pageItems.set(position, newItem);
        traceAdapterEvent("instantiateItem");
        AppMethodBeat.o(81643);
        return newItem;
    }

    /**
     * The slot is found by identity rather than by position, because a re-index can have moved the
     * item; an item not in pageItems only loses its view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(81645);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "destroyItem, position = ", Integer.valueOf(position));
        PageItem itemInfo = (PageItem) object;
        if (itemInfo.page != null) {
            // Emptying a wrapper releases the content view it holds, so that view can be attached
            // again later.
            if (itemInfo.page instanceof PageWrapperFrameLayout) {
                itemInfo.page.removeAllViews();
            }
            container.removeView(itemInfo.page);
        }
        int index = this.pageItems.indexOf(itemInfo);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "#destroy item, index = ", Integer.valueOf(index), ", position:", Integer.valueOf(position));
        if (ListUtils.isLegal((List<?>) this.pageItems, index)) {
            // The slot is nulled rather than removed, so the slots after it keep their positions.
            this.pageItems.set(index, null);
        }
        traceAdapterEvent("destroyItem");
        AppMethodBeat.o(81645);
    }

    private void traceAdapterEvent(String event) {
    }

    /**
     * The re-index has to follow super.notifyDataSetChanged, because the positions it uses are
     * written by the getItemPosition calls made there.
     */
    @Override
    public void notifyDataSetChanged() {
        AppMethodBeat.i(81646);
        super.notifyDataSetChanged();
        checkProcessCacheChanged();
        AppMethodBeat.o(81646);
    }

    /**
     * Rebuilds pageItems so each item sits in the slot of its recorded position, starting from as
     * many nulls as the old list had and growing when a position lies beyond that. Items with a
     * negative position such as POSITION_NONE are dropped; if two items record the same position,
     * the one found later wins. Example: [A(-2), B(0), C(1)] becomes [B, C, null].
     */
    private void checkProcessCacheChanged() {
        AppMethodBeat.i(81647);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "checkProcessCacheChanged, mNeedProcessCache: ", Boolean.valueOf(this.needProcessCache));
        if (!this.needProcessCache) {
            AppMethodBeat.o(81647);
            return;
        }
        // Cleared first, so a repeated call before the next getItemPosition does nothing.
        this.needProcessCache = false;
        List<PageItem> tmpList = new ArrayList<>(this.pageItems.size());
        for (int i = 0; i < this.pageItems.size(); i++) {
            tmpList.add(null);
        }
        for (int index = 0; index < this.pageItems.size(); index++) {
            PageItem pageItem = this.pageItems.get(index);
            if (!(pageItem == null || pageItem.position < 0)) {
                while (tmpList.size() <= pageItem.position) {
                    tmpList.add(null);
                }
                LogUtils.d("HomeViewPager-HomePagerAdapter", "#checkProcessCacheChanged, position:", Integer.valueOf(pageItem.position), " index:", Integer.valueOf(index));
                tmpList.set(pageItem.position, pageItem);
            }
        }
        this.pageItems.clear();
        this.pageItems.addAll(tmpList);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "#checkProcessCacheChanged finished, pageItemList size = ", Integer.valueOf(this.pageItems.size()));
        AppMethodBeat.o(81647);
    }

    /**
     * A listener that equals one already present is ignored. A new listener that asks through
     * needsPageChangeNotify is called at once with the last reported change, if there has been
     * one. The listener must not be null. The copy-on-write list lets notifyPageChangeOver iterate
     * over a snapshot while callbacks add or clear listeners.
     */
    public void addPageChangeOverListener(HomePageChangeListener listener) {
        AppMethodBeat.i(81648);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "addHomePageChangeOverListener");
        if (this.pageChangeListeners == null) {
            this.pageChangeListeners = new CopyOnWriteArrayList<>();
        }
        if (!this.pageChangeListeners.contains(listener)) {
            this.pageChangeListeners.add(listener);
            if (listener.needsPageChangeNotify() && this.lastPageChangeOver != null) {
                listener.onHomePageChangeOver(this.lastPageChangeOver.getPreIndex(), this.lastPageChangeOver.getCurIndex(), this.lastPageChangeOver.getPrePage(), this.lastPageChangeOver.getCurPage());
            }
        }
        AppMethodBeat.o(81648);
    }

    /**
     * Drops the list itself, and the next addPageChangeOverListener creates a new one;
     * lastPageChangeOver is kept, so later listeners can still get the replay.
     */
    public void clearPageChangeOverListeners() {
        AppMethodBeat.i(81650);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "removeAllHomePageChangeOverListener");
        if (this.pageChangeListeners == null) {
            AppMethodBeat.o(81650);
            return;
        }
        this.pageChangeListeners.clear();
        this.pageChangeListeners = null;
        AppMethodBeat.o(81650);
    }

    /**
     * ViewPagerActionPolicy calls this when scrolling goes idle. Every listener runs before
     * lastPageChangeOver is updated.
     */
    void notifyPageChangeOver(int preIndex, int curIndex, PageManager prePage, PageManager curPage) {
        AppMethodBeat.i(81652);
        LogUtils.d("HomeViewPager-HomePagerAdapter", "notifyHomePageChangeOver, preIndex: ", Integer.valueOf(preIndex), " curIndex: ", Integer.valueOf(curIndex), " prePageName: ", getPageName(prePage), " curPageName: ", getPageName(curPage));
        if (!(this.pageChangeListeners == null || this.pageChangeListeners.isEmpty())) {
            for (HomePageChangeListener listener : this.pageChangeListeners) {
                listener.onHomePageChangeOver(preIndex, curIndex, prePage, curPage);
            }
        }
        if (this.lastPageChangeOver == null) {
            this.lastPageChangeOver = new HomePageChangeStatus(preIndex, curIndex, prePage, curPage);
        } else {
            this.lastPageChangeOver.setPreIndex(preIndex);
            this.lastPageChangeOver.setCurIndex(curIndex);
            this.lastPageChangeOver.setPrePage(prePage);
            this.lastPageChangeOver.setCurPage(curPage);
        }
        AppMethodBeat.o(81652);
    }

    /**
     * Forwarded to the policy, like the methods below; before bindPageChangeListener they do
     * nothing, return null or return false.
     */
    public void setPrePageIndex(int prePageIndex) {
        AppMethodBeat.i(81653);
        if (this.actionPolicy != null) {
            this.actionPolicy.setPrePageIndex(prePageIndex);
        }
        AppMethodBeat.o(81653);
    }

    /**
     * Resolved from the pager's current item at call time, not from the page recorded at the last
     * idle.
     */
    public PageManager getCurrentPage() {
        AppMethodBeat.i(81654);
        if (this.actionPolicy == null) {
            AppMethodBeat.o(81654);
            return null;
        }
        PageManager currentPage = this.actionPolicy.getCurrentPage();
        AppMethodBeat.o(81654);
        return currentPage;
    }

    /**
     * Used in log output; a null page gives a fixed text.
     */
    public String getPageName(PageManager page) {
        AppMethodBeat.i(81655);
        if (page == null) {
            AppMethodBeat.o(81655);
            return "page == null";
        }
        String pageName = page.getTabTitle();
        AppMethodBeat.o(81655);
        return pageName;
    }

    public void pauseCurrentPage() {
        AppMethodBeat.i(81657);
        if (this.actionPolicy != null) {
            this.actionPolicy.pauseCurrentPage();
        }
        AppMethodBeat.o(81657);
    }

    /**
     * Reflects the policy's settling flag.
     */
    public boolean isSettling() {
        return this.actionPolicy != null && this.actionPolicy.isSettling;
    }
}
