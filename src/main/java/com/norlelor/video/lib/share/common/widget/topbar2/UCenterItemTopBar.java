package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;

import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.share.common.widget.topbar.item.TopBarLoginItem;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;

/**
 * "ucenter" top bar item: the login button, shown while nobody is logged in (TopBarLoginItem hides
 * itself on login); a click opens the login page. It has no card.
 */
public class UCenterItemTopBar extends TopBarItem {

    public UCenterItemTopBar(Context context, TopBarLayout2 topBarLayout2, int position) {
        super(context, topBarLayout2, position);
    }

    @Override
    protected BaseTopBarButtonItem createButtonItem(Context context, TopBarLayout2 topBarLayout2, int i) {
        return new TopBarLoginItem(context, topBarLayout2);
    }

    @Override
    protected TopBarCard createCard(Context context, TopBarLayout2 topBarLayout2, int i) {
        return null;
    }

    @Override
    protected String getBlock() {
        return "ucenter";
    }
}
