/*
 * Works out which home tab should take focus and hands that index to the tab layout. The tab id is
 * fixed at construction, while the pager and tab layout arrive later through bindViews, and focus
 * requests before binding return early. requestHomeFocus prefers the tab whose model id equals the
 * tab id and otherwise falls back to the index stored by setDefaultTabIndex. Both that path and
 * requestTabFocusToTargetIndex end in requestDefaultFocus, which does nothing while a giant-screen
 * ad is showing.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAdManager;
import com.norlelor.video.app.epg.home.data.constants.HomeConstants;
import com.norlelor.video.app.epg.home.widget.pager.HomePagerAdapter;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabAdapter;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

class TabFocusController {
    /**
     * Model id of the tab to focus; a negative value turns off the id lookup, so only defaultIndex
     * is used.
     */
    private final int tabId;
    /**
     * Volatile so that a value written by setDefaultTabIndex on one thread is seen by a later
     * focus request on another.
     */
    private volatile int defaultIndex;
    private ScrollViewPager viewPager;
    private HomeTabLayout tabLayout;

    TabFocusController(int tabId) {
        this.tabId = tabId;
    }

    void bindViews(ScrollViewPager viewPager, HomeTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    void setDefaultTabIndex(int defaultIndex) {
        AppMethodBeat.i(17394);
        LogUtils.d("HomeTabFocusController", "updateDefaultTabIndex, old: ", this.defaultIndex,
                " new: ", defaultIndex);
        this.defaultIndex = defaultIndex;
        AppMethodBeat.o(17394);
    }

    void requestHomeFocus() {
        AppMethodBeat.i(17400);
        // For example, with tab id 5 found at position 3, focus goes to 3; if no tab has id 5, the
        // stored default is used instead.
        int defaultIndex = resolveDefaultIndex();
        LogUtils.d("HomeTabFocusController", "homeFocus-requestHomeFocus, defaultIndex: ",
                defaultIndex);
        requestFocusAtIndex(defaultIndex);
        AppMethodBeat.o(17400);
    }

    void requestFocusAtIndex(int index) {
        AppMethodBeat.i(17408);
        LogUtils.d("HomeTabFocusController", "homeFocus-requestHomeFocus, index: ",
                index);
        requestDefaultFocus(index);
        AppMethodBeat.o(17408);
    }

    /**
     * Focus is skipped when the pager is unbound, a giant-screen ad is showing, or the pager has
     * no adapter. The tab index is checked against the pager's page count, so tab and page
     * positions share one numbering. An index at or beyond that count is only logged.
     */
    void requestDefaultFocus(int defaultIndex) {
        AppMethodBeat.i(17414);
        LogUtils.d("HomeTabFocusController", "#requestDefaultFocus, mIsStartPreViewFinished -> ",
                HomeConstants.mIsStartPreViewFinished);
        if (viewPager == null || GiantScreenAdManager.getInstance().isAdShowing()) {
            LogUtils.d("HomeTabFocusController", "#requestDefaultFocus, mViewPager == null");
            AppMethodBeat.o(17414);
            return;
        }

        HomePagerAdapter adapter = viewPager.getHomePagerAdapter();
        if (adapter == null) {
            LogUtils.d("HomeTabFocusController", "#requestDefaultFocus, viewPagerAdapter == null");
            AppMethodBeat.o(17414);
            return;
        }

        if (defaultIndex < adapter.getCount()) {
            LogUtils.d("HomeTabFocusController", "#requestDefaultFocus defaultIndex=", defaultIndex);
            if (tabLayout != null) {
                tabLayout.requestTargetTabFocus(defaultIndex);
            }
        } else {
            LogUtils.d("HomeTabFocusController", "#requestDefaultFocus invalid index: ", defaultIndex);
        }
        AppMethodBeat.o(17414);
    }

    /**
     * A match by tab id always beats the stored default.
     */
    private int resolveDefaultIndex() {
        AppMethodBeat.i(17424);
        int targetTab = findTargetTabIndex();
        int actualDefaultIndex = targetTab >= 0 ? targetTab : defaultIndex;
        AppMethodBeat.o(17424);
        return actualDefaultIndex;
    }

    /**
     * Scans the tab adapter in order and returns the first position whose model id equals tabId.
     * It returns -1 when tabId is negative, the layout or its adapter is missing, or nothing
     * matches.
     */
    private int findTargetTabIndex() {
        AppMethodBeat.i(17431);
        int targetTab = -1;
        if (tabId >= 0) {
            if (tabLayout != null && tabLayout.getTabAdapter() != null) {
                HomeTabAdapter tabAdapter = tabLayout.getTabAdapter();
                for (int i = 0; i < tabAdapter.getTabCount(); i++) {
                    TabItem tabItem = tabAdapter.getTabItem(i);
                    if (tabItem != null && tabItem.tabModel.getId() == tabId) {
                        targetTab = i;
                        break;
                    }
                }
            }
        }
        AppMethodBeat.o(17431);
        return targetTab;
    }

    /**
     * Unlike requestHomeFocus, this does nothing when no tab matches and does not fall back to the
     * stored default.
     */
    public void requestTabFocusToTargetIndex() {
        AppMethodBeat.i(17439);
        int targetTab = findTargetTabIndex();
        if (targetTab >= 0) {
            LogUtils.i("HomeTabFocusController", "#requestTabFocus2TargetIndex, targetTab: ", targetTab);
            requestDefaultFocus(targetTab);
        } else {
            LogUtils.i("HomeTabFocusController", "#requestTabFocus2TargetIndex failed, no legal target exist");
        }
        AppMethodBeat.o(17439);
    }
}
