package com.norlelor.video.app.pugc.api.internal;

/**
 * Whether the home pager has just switched to another tab (set when a tab turns the pager).
 */
public class PugcTabSwitchState {
    private volatile boolean tabSwitched;

    public boolean isTabSwitched() {
        return tabSwitched;
    }

    public void setTabSwitched(boolean tabSwitched) {
        this.tabSwitched = tabSwitched;
    }
}
