package com.norlelor.video.app.epg.home.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The data of one home page, taken from its tab: the page's name (the tab title) and its id (the
 * tab's resource group, which the page's content is requested by).
 */
public class HomePageData {
    private final TabModel tabModel;

    public HomePageData(TabModel tabModel) {
        this.tabModel = tabModel;
    }

    public TabModel getTabModel() {
        return tabModel;
    }

    public String getPageName() {
        return tabModel != null ? tabModel.getTitle() : "";
    }

    public String getPageId() {
        return tabModel != null ? tabModel.getResourceGroupId() : "";
    }
}
