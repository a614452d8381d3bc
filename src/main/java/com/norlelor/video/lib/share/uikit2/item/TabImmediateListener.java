package com.norlelor.video.lib.share.uikit2.item;

/**
 * An item told at once when its tab is switched away from or back to, before the tab's own
 * start/stop arrives.
 */
public interface TabImmediateListener {
    void onTabOutImmediately();

    void onTabInImmediately();
}
