package com.norlelor.video.lib.share.common.widget.topbar.control;

/**
 * A top bar item that can show or hide itself as the login entry.
 */
public interface ILoginControl {
    void showLoginItem(boolean isShow);
}
