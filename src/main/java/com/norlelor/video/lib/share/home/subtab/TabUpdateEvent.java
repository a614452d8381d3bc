package com.norlelor.video.lib.share.home.subtab;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * A change to a composite tab's sub pages, posted on the data bus: TYPE_REPLACE puts a new page
 * (tabModel) in place of the one whose presenter has the identity hash presenterId; TYPE_ENTER
 * asks the shown sub page to enter (now, or when it is next shown).
 */
public class TabUpdateEvent {
    public static final int TYPE_REPLACE = 10001;
    public static final int TYPE_ENTER = 10002;

    public final int type;
    public final int presenterId;
    public final TabModel tabModel;
    private final boolean enterPage;
    private final boolean enterPageDelayed;

    public TabUpdateEvent(int type, int presenterId, TabModel tabModel, boolean enterPage, boolean enterPageDelayed) {
        this.type = type;
        this.presenterId = presenterId;
        this.tabModel = tabModel;
        this.enterPage = enterPage;
        this.enterPageDelayed = enterPageDelayed;
    }

    public boolean isEnterPage() {
        return enterPage;
    }

    public boolean isEnterPageDelayed() {
        return enterPageDelayed;
    }
}
