package com.norlelor.video.lib.share.home.event;

import com.norlelor.video.lib.share.home.page.PageData;
import com.norlelor.video.lib.share.home.subtab.TabUpdateEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The PUGC follow tab's change of its sub page, posted on the data bus for the composite tab that
 * holds the page (ownerId is the page's identity hash): with a tab model, the page is replaced by
 * the followed uploaders' tab; without one, the follow guide asks to be entered.
 */
public class FollowTabEvent extends TabUpdateEvent implements PageData {
    private boolean guideReset;
    private boolean tabReset;

    private FollowTabEvent(int type, int ownerId, TabModel tabModel) {
        super(type, ownerId, tabModel, false, false);
    }

    /** The follow guide of page ownerId is shown. */
    public static FollowTabEvent create(int ownerId) {
        return new FollowTabEvent(TYPE_ENTER, ownerId, null);
    }

    /** Page ownerId is to be replaced by the followed uploaders' tab. */
    public static FollowTabEvent create(int ownerId, TabModel tabModel) {
        return new FollowTabEvent(TYPE_REPLACE, ownerId, tabModel);
    }

    /** The guide comes after the user left the followed tab: it is entered at once. */
    public void setGuideReset(boolean guideReset) {
        this.guideReset = guideReset;
    }

    /** The tab comes after the user left the guide: it is entered when next shown. */
    public void setTabReset(boolean tabReset) {
        this.tabReset = tabReset;
    }

    @Override
    public boolean isEnterPage() {
        return guideReset;
    }

    @Override
    public boolean isEnterPageDelayed() {
        return tabReset;
    }
}
