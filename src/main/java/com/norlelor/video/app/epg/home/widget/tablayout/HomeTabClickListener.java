package com.norlelor.video.app.epg.home.widget.tablayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a tab of the home tab bar is clicked.
 */
public interface HomeTabClickListener {
    void onTabItemClick(ViewGroup parent, View view, TabItem item, int position);
}
