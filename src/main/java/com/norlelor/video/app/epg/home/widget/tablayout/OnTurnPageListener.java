package com.norlelor.video.app.epg.home.widget.tablayout;

/**
 * Told when the home pager turns to another tab's page.
 */
public interface OnTurnPageListener {
    void onTurnPage(int tabIndex, int pageIndex, TabItem tabItem);
}
