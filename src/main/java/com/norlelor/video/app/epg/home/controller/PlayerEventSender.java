package com.norlelor.video.app.epg.home.controller;

import android.app.Activity;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.OprLiveScreenMode;

/**
 * What the home controller (HomeController) offers the home pages and their players: the page in
 * front, the home's status, the top view and the tab tips, and the live screen mode.
 */
public interface PlayerEventSender extends HomeController2 {
    PageManager getCurrentPageManager();

    Activity getActivity();

    OprLiveScreenMode getLiveScreenMode();

    void setLiveScreenMode(OprLiveScreenMode mode);

    void dismissPickModeDialog();

    String getHomeStatus();

    boolean isTabBuildFinished();

    void onNetConnected();

    void onResumeTopView();

    void onStopTopView();

    boolean isTopViewVisible();

    void onTopViewShow();

    void onTopViewFocusLost();

    void onTabModelChanged(TabModel model);

    void onTabTipDismissed();

    void updateTabTip(int lastViewId, int currentViewId);

    void setTopViewVisible(boolean visible);

    void showTabTip(TabModel model, Item item);

    void onTabModelSelected(TabModel model, boolean isContentFocused, boolean fromKey);

    void onPageIdle();

    void onPageBusy();
}
