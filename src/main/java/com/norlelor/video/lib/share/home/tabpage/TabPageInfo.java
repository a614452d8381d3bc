package com.norlelor.video.lib.share.home.tabpage;

/**
 * What the home tells a tab page about its tab.
 */
public class TabPageInfo {
    private final String tabName;

    public TabPageInfo(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
