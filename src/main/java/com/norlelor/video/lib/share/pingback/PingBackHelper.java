package com.norlelor.video.lib.share.pingback;

/**
 * The single-category (solo tab) page now open, for the pingbacks of its cards: its tab name and
 * tab id, set when the page opens.
 */
public class PingBackHelper {
    private static final PingBackHelper INSTANCE = new PingBackHelper();
    private volatile String tabName = "";
    private volatile String tabId = "";
    private volatile String soloPageFrom = "";

    public static PingBackHelper getInstance() {
        return INSTANCE;
    }

    public void setSoloTab(String tabName, String tabId) {
        this.tabName = tabName == null ? "" : tabName;
        this.tabId = tabId == null ? "" : tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabId() {
        return tabId;
    }

    /** The solo page's name in its pingbacks: its tab name. */
    public String getSoloName() {
        return tabName;
    }

    /** Where the solo page was opened from (e.g. "top_detail", "top_solo_tab", "top_list", "msg"). */
    public void setSoloPageFrom(String from) {
        this.soloPageFrom = from == null ? "" : from;
    }

    public String getSoloPageFrom() {
        return soloPageFrom;
    }

    /** The name used when the tab has none: its tab id. */
    public String getSoloDefaultName() {
        return tabId;
    }
}
