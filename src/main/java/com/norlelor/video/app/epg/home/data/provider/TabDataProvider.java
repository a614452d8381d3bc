package com.norlelor.video.app.epg.home.data.provider;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab list in memory, as the last tab-info request left it (TabInfoTask sets it). Null
 * until the first list arrives.
 */
public class TabDataProvider {
    private static final String TAG = "TabDataProvider";
    private static final TabDataProvider sInstance = new TabDataProvider();
    private volatile List<TabModel> tabList;

    private TabDataProvider() {
    }

    public static TabDataProvider getInstance() {
        return sInstance;
    }

    public List<TabModel> getTabList() {
        return this.tabList;
    }

    public void setTabList(List<TabModel> tabs) {
        LogUtils.i(TAG, "setTabList, size=", tabs == null ? 0 : tabs.size());
        this.tabList = tabs == null ? null : new ArrayList<>(tabs);
    }

    /**
     * The tab the home page opens on: the one marked as focus tab, else the first one.
     */
    public TabModel getDefaultTab() {
        List<TabModel> tabs = this.tabList;
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        for (TabModel tab : tabs) {
            if (tab != null && tab.isFocusTab()) {
                return tab;
            }
        }
        return tabs.get(0);
    }

    /**
     * The provider's own entry for the given tab (matched by id), or the given tab when the list
     * does not hold it.
     */
    public Object getTabData(TabModel tabInfo) {
        List<TabModel> tabs = this.tabList;
        if (tabInfo != null && tabs != null) {
            for (TabModel tab : tabs) {
                if (tab != null && tab.getId() == tabInfo.getId()) {
                    return tab;
                }
            }
        }
        return tabInfo;
    }
}
