package com.norlelor.video.lib.share.home.tab;

/**
 * A tab page that takes the home tab bar's listener.
 */
public interface TabListenerAware {
    void setTabListener(TabListener tabListener);
}
