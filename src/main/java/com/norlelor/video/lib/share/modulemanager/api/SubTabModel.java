package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * One sub tab of a composite home tab (PUGC follow / recommend): its tab model, whether it is the
 * one shown first, and whether its page is built anew each time it is recycled.
 */
public class SubTabModel {
    public final boolean recreateOnRecycle;
    public final boolean defaultTab;
    public final TabModel tabModel;

    public SubTabModel(boolean recreateOnRecycle, boolean defaultTab, TabModel tabModel) {
        this.recreateOnRecycle = recreateOnRecycle;
        this.defaultTab = defaultTab;
        this.tabModel = tabModel;
    }

    @Override
    public String toString() {
        return "SubTabModel{title=" + (tabModel == null ? null : tabModel.getTitle()) + ", default=" + defaultTab
                + ", recreateOnRecycle=" + recreateOnRecycle + "}";
    }
}
