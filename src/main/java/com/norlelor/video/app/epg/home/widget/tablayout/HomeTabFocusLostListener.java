package com.norlelor.video.app.epg.home.widget.tablayout;

/**
 * Told when focus leaves the home tab bar, so that the tab's tip is hidden.
 */
public interface HomeTabFocusLostListener {
    void onTabTipHide();
}
