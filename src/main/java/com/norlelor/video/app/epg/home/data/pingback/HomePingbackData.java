package com.norlelor.video.app.epg.home.data.pingback;

/**
 * What the home pingbacks name as the page: the current tab's name, the count of the page's
 * position, and the rpage parts ("tab_" + name).
 */
public class HomePingbackData {
    private static final HomePingbackData sInstance = new HomePingbackData();
    private volatile String tabName = "";
    private volatile String count = "";

    public static HomePingbackData get() {
        return sInstance;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName == null ? "" : tabName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count == null ? "" : count;
    }

    public String getRpageHead() {
        return "tab_";
    }

    public String getRpageTail() {
        return tabName;
    }
}
