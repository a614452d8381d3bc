package com.norlelor.video.lib.share.callback;

/**
 * What a page hands its top bar's back tab (the experiment group's first item): a click on the
 * back tab goes back to the page's tabs.
 */
public interface TopBarCallback {
    void onBackTabClick();
}
