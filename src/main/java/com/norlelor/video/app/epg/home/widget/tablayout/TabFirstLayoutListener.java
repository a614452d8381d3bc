package com.norlelor.video.app.epg.home.widget.tablayout;

/**
 * Told when the tab bar has laid out its tabs for the first time.
 */
public interface TabFirstLayoutListener {
    void onFirstLayout();
}
