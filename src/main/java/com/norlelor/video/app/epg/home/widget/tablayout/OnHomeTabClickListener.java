package com.norlelor.video.app.epg.home.widget.tablayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a tab of the home tab bar is clicked (the tab tips count the clicks).
 */
public interface OnHomeTabClickListener {
    void onTabItemViewAttached(ViewGroup row, View child, TabItem tabItem, int index);
}
