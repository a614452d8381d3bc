package com.norlelor.video.app.epg.home.tabbuild;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The home's tab builder as TabPageDispatcher reaches it: told when a tab's model changes, so
 * that the tab's page is built again.
 */
public interface TabBuildListener {
    void onTabModel(TabModel tabModel);
}
