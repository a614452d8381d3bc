package com.norlelor.video.lib.share.home.page;

/**
 * The home tab page that hosts a PUGC page's presenter (handed in through setPageView): it shows
 * the tab's loading state, keeps the follow tab's state, names the tab and is told before the
 * presenter leaves.
 */
public interface PageHost {
    /** Shows or hides the loading state of the tab page whose identity hash is hostId. */
    void setLoadingVisible(boolean visible, int hostId);

    /** Whether the tab page hostId is the follow guide (true) or the followed uploaders' tab (false). */
    void updateFollowState(boolean guide, int hostId);

    /** The tab's name. */
    String getPageInfo();

    /** Called before the presenter exits its page. */
    void prepareExit();
}
