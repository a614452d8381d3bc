package com.norlelor.video.app.epg.home.tabbuild.utils;

import android.text.TextUtils;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/**
 * Tab helpers of the tab builders: which page is the home (focus) tab, and whether two tab models
 * are the same tab (same id and page).
 */
public class TabUtils {
    /**
     * The position of the first page whose tab is the focus tab, -1 when none is.
     */
    public static int findHomeIndex(List<PageManager> pages) {
        if (pages == null) {
            return -1;
        }
        for (int i = 0; i < pages.size(); i++) {
            TabModel tab = pages.get(i).getTabModel();
            if (tab != null && tab.isFocusTab()) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSameTab(TabModel a, TabModel b) {
        if (a == null || b == null) {
            return false;
        }
        return a.getId() == b.getId() && TextUtils.equals(a.getResourceGroupId(), b.getResourceGroupId());
    }
}
