package com.norlelor.video.app.epg.home.controller.tab;

import android.view.View;

import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

/**
 * Keeps the tab bar below the top view: the Up key on the tab bar goes to the top view.
 */
public class TabLayoutPresenter {
    private final HomeTabLayout tabLayout;
    private final ScrollViewPager viewPager;

    public TabLayoutPresenter(HomeTabLayout tabLayout, ScrollViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public void setTopView(View topView) {
        if (topView == null) {
            return;
        }
        if (topView.getId() == View.NO_ID) {
            topView.setId(View.generateViewId());
        }
        tabLayout.setNextFocusUpId(topView.getId());
    }
}
