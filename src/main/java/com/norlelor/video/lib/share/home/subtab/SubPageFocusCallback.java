package com.norlelor.video.lib.share.home.subtab;

import com.norlelor.video.lib.share.home.tab.TabListener;

/**
 * What a sub page of a composite home tab may ask of the tab holding it: whether its tab list has
 * focus, to block moving down into the sub page (presenterId 0 for any caller, else the identity
 * hash of the sub page asking), to take focus back to the tab list, and the holding tab's title.
 * A PUGC sub page (TabListenerAware) takes it as its tab listener, whose calls are these under the
 * page host's names: loading, or the follow tab still choosing its page, blocks the way down into
 * the sub page; before it exits, focus goes back to the tab list.
 */
public interface SubPageFocusCallback extends TabListener {
    boolean isTabListFocused();

    void requestBlockSubPageFocus(boolean blockFocus, int presenterId);

    void requestFocusLost();

    String getTabTitle();

    @Override
    default void setLoadingVisible(boolean visible, int hostId) {
        requestBlockSubPageFocus(visible, hostId);
    }

    @Override
    default void updateFollowState(boolean guide, int hostId) {
        requestBlockSubPageFocus(guide, hostId);
    }

    @Override
    default String getPageInfo() {
        return getTabTitle();
    }

    @Override
    default void prepareExit() {
        requestFocusLost();
    }
}
