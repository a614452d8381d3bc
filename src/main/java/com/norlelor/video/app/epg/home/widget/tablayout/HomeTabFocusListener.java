package com.norlelor.video.app.epg.home.widget.tablayout;

/**
 * Told when a tab of the home tab bar gains or loses focus.
 */
public interface HomeTabFocusListener {
    void onHomeTabFocusChange(int position, TabItem tabItem, boolean hasFocus);
}
