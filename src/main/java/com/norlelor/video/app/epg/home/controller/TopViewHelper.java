package com.norlelor.video.app.epg.home.controller;

import android.view.View;

import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

/**
 * The home screen's top view (the top bar over the tab bar): shown while the tab bar has the
 * focus, hidden while a page's content has it; paused (stopped) while hidden.
 */
public class TopViewHelper extends BaseLifeCycleController {
    private HomeTabLayout tabLayout;
    private ScrollViewPager viewPager;
    private View topView;
    private boolean active = true;

    public TopViewHelper() {
        tag = "TopViewHelper";
    }

    public void setTabLayout(HomeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setViewPager(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void resume() {
        active = true;
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return topView != null && topView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisible(true, false);
    }

    public void hide() {
        setVisible(false, false);
    }

    /**
     * An empty page keeps the top view shown: there is no content to make room for.
     */
    public void setVisible(boolean visible, boolean pageEmpty) {
        if (topView != null) {
            topView.setVisibility(visible || pageEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The focus left the top view: it goes back to the selected tab.
     */
    public void onFocusLost() {
        if (tabLayout != null) {
            tabLayout.requestSelectFocus();
        }
    }
}
