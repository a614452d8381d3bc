package com.norlelor.video.lib.share.home.tab;

/**
 * The tab page that holds a PUGC page: it shows the loading state for the sub page at index.
 */
public interface ParentTabPage {
    void showLoading(boolean show, int index);
}
