package com.norlelor.video.lib.share.home.tabpage;

/**
 * A home tab page that takes its tab's info.
 */
public interface HomeTabPage {
    void setTabInfo(TabPageInfo tabInfo);
}
