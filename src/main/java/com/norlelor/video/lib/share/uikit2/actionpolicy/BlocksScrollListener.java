package com.norlelor.video.lib.share.uikit2.actionpolicy;

/** A page action policy that knows whether its BlocksView is scrolling. */
public interface BlocksScrollListener {
    boolean isScrolling();
}
