/*
 * Lends the home pages the tab bar's views and turns their page events into HomeController calls.
 * Each callback runs straight through to HomeController, so calls happen in the dispatcher's
 * order. The only state kept here is the menu-showing flag: page selection writes it and
 * isMenuShowing reads it back.
 */
package com.norlelor.video.app.epg.home.controller;

import android.view.View;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.component.homepage.TabPageDispatcher;
import com.norlelor.video.app.epg.home.component.homepage.TabViewProvider;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * Listens to the home pages' events (TabPageDispatcher) for the home controller: the tab bar's
 * tab views are handed to the pages, a page's item focus shows its tab tip, and a selected page
 * updates the top view.
 */
public class MenuController implements TabPageDispatcher.TabPageListener, TabViewProvider {
    private static final String TAG = "MenuController";
    /**
     * Every callback forwards to this controller, and the tab layout is fetched from it on each
     * call rather than cached.
     */
    private final HomeController homeController;
    private boolean menuShowing;

    public MenuController(HomeController homeController) {
        this.homeController = homeController;
    }

    @Override
    public View getViewAt(int tabIndex) {
        // Returns null while HomeController has no tab layout yet, so a page asking for a tab view
        // must cope with null.
        HomeTabLayout tabLayout = homeController.getTabLayout();
        return tabLayout != null ? tabLayout.getViewByPosition(tabIndex) : null;
    }

    @Override
    public void onLoadData(TabModel tabModel) {
        // Only logs; a null model logs a null title and triggers nothing else.
        LogUtils.d(TAG, "onLoadData ", tabModel != null ? tabModel.getTitle() : null);
    }

    @Override
    public void onItemFocus(TabModel tabModel, Item item) {
        homeController.showTabTip(tabModel, item);
    }

    @Override
    public void onPageScroll(TabModel tabModel, boolean isScrolling) {
        // true maps to onPageBusy and false to onPageIdle, so the home sees a scroll start and end
        // as one busy/idle pair.
        if (isScrolling) {
            homeController.onPageBusy();
        } else {
            homeController.onPageIdle();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        homeController.setTopViewVisible(visible);
    }

    @Override
    public boolean isMenuShowing() {
        return menuShowing;
    }

    @Override
    public void onPageSelected(TabModel tabModel, boolean selected, boolean isShowMenu) {
        // Written on every selection callback, selected or not, so the most recent call decides
        // what isMenuShowing reports.
        menuShowing = isShowMenu;
        if (selected) {
            homeController.onTabModelChanged(tabModel);
        }
    }

    @Override
    public void onFocusChanged(boolean isFocus) {
        // Gaining focus is ignored; only a loss reaches HomeController.
        if (!isFocus) {
            homeController.onTopViewFocusLost();
        }
    }

    @Override
    public void onUnloadData(TabModel tabModel) {
    }

    @Override
    public void onDataReset(TabModel tabModel) {
        // Unlike onPageSelected, this calls onTabModelChanged whatever the page's selection state.
        homeController.onTabModelChanged(tabModel);
    }
}
