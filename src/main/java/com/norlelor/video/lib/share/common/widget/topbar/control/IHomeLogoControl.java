package com.norlelor.video.lib.share.common.widget.topbar.control;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The home screen's logo item of the top bar: its height in the bar, the bar's focus, the tab shown
 * (a VIP tab shows the VIP logo) and a switch of the logo's VIP style.
 */
public interface IHomeLogoControl {
    /** The item's height in pixels, or -1 when it takes its view's own height. */
    int getItemHeight();

    void onTopBarFocusChanged(boolean hasFocus);

    void setTabInfo(TabModel tab);

    void changeLogVipType(boolean isVipStyle);
}
