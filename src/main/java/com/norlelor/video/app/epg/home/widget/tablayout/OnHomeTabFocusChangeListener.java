package com.norlelor.video.app.epg.home.widget.tablayout;

/**
 * Told when the tab bar's selected item changes with focus.
 */
public interface OnHomeTabFocusChangeListener {
    void onTabItemChanged(int index, TabItem item, boolean hasFocus);
}
