package com.norlelor.video.lib.share.home.subtab;

/**
 * What a sub page of a composite home tab may ask of the tab holding it: whether its tab list has
 * focus, to block moving down into the sub page (presenterId 0 for any caller, else the identity
 * hash of the sub page asking), to take focus back to the tab list, and the holding tab's title.
 */
public interface SubPageFocusCallback {
    boolean isTabListFocused();

    void requestBlockSubPageFocus(boolean blockFocus, int presenterId);

    void requestFocusLost();

    String getTabTitle();
}
