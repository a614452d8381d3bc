package com.norlelor.video.app.epg.home.component.homepage;

/**
 * The presenter PageManager.getPresenterAs hands out when the page's presenter lacks the asked
 * capability: every capability call does nothing.
 */
public class AdStateListener implements TabPageLifecycle, TabPageReloadable, TabPageRefreshable, TabPageCallback {
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onFocusIn() {
    }

    @Override
    public void onFocusOut() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void refresh() {
    }
}
