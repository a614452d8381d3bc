package com.norlelor.video.app.epg.home.widget.tablayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the home tab bar (TabItem), the default tab and the selected one. The tab bar it
 * is set on (HomeTabLayout.setAdapter) draws one tab per entry and is told of changes.
 */
public class HomeTabAdapter {
    private static final String TAG = "HomeTabAdapter";
    private final List<TabItem> items = new ArrayList<>();
    private int defaultIndex;
    private int currentIndex;
    private boolean tabsReady;
    private HomeTabLayout tabLayout;

    public HomeTabAdapter(List<TabItem> items, int defaultIndex) {
        updateItems(items, defaultIndex);
    }

    void attach(HomeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void updateItems(List<TabItem> newItems, int defaultIndex) {
        updateItems(newItems, defaultIndex, defaultIndex);
    }

    /**
     * Replaces the entries; the selected tab becomes the visible one when it is still in range,
     * else the default one.
     */
    public void updateItems(List<TabItem> newItems, int defaultIndex, int visibleTabIndex) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        this.defaultIndex = isLegal(defaultIndex) ? defaultIndex : 0;
        this.currentIndex = isLegal(visibleTabIndex) ? visibleTabIndex : this.defaultIndex;
        LogUtils.i(TAG, "updateItems, count = ", items.size(), ", default = ", this.defaultIndex, ", current = ", currentIndex);
    }

    private boolean isLegal(int index) {
        return index >= 0 && index < items.size();
    }

    public int getCount() {
        return items.size();
    }

    public int getTabCount() {
        return items.size();
    }

    public TabItem getTabItem(int index) {
        return isLegal(index) ? items.get(index) : null;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    void setCurrentIndex(int index) {
        if (isLegal(index)) {
            currentIndex = index;
        }
    }

    public TabItem getCurrentItem() {
        return getTabItem(currentIndex);
    }

    /**
     * The position of the tab with that id, -1 when none has it.
     */
    public int indexOfTabId(int tabId) {
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            if (item.tabModel != null && item.tabModel.getId() == tabId) {
                return i;
            }
        }
        return -1;
    }

    public boolean isTabsReady() {
        return tabsReady;
    }

    /**
     * The first page is built: the tabs are drawn with their final titles.
     */
    public void notifyTabsReady() {
        tabsReady = true;
        refreshTabs();
    }

    /**
     * The entries changed: the tab bar draws its tabs again.
     */
    public void notifyDataSetChanged() {
        if (tabLayout != null) {
            tabLayout.rebuildTabs();
        }
    }

    /**
     * Titles from start to end changed (count entries): those tabs are redrawn.
     */
    public void notifyDataSetChanged(int start, int end, int count) {
        if (tabLayout != null) {
            tabLayout.updateTabs(start, end);
        }
    }

    public void refreshTabs() {
        if (tabLayout != null) {
            tabLayout.updateTabs(0, items.size() - 1);
        }
    }

    /**
     * The pager came to rest: the tab bar marks the selected tab.
     */
    public void onPageScrollIdle() {
        if (tabLayout != null) {
            tabLayout.updateSelected();
        }
    }

    public void release() {
        items.clear();
        tabLayout = null;
        tabsReady = false;
    }
}
