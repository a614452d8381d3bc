/*
 * Base for home-page controllers that track their own lifecycle in five boolean flags and receive
 * activity and tab events. start() sets `started` only once and logs through `tag` on repeat
 * calls. The mark methods only raise single flags, and reset() is the only method here that lowers
 * them again. Every activity and tab callback is an empty hook for subclasses to override.
 */
package com.norlelor.video.app.epg.home.controller;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.IActivityLifeCycle;

public abstract class BaseLifeCycleController implements IActivityLifeCycle {
    protected String tag;
    protected boolean started = false;
    protected boolean destroyed = false;
    protected boolean paused = false;
    protected boolean resumed = false;
    protected boolean stopped = false;

    /**
     * Repeat calls are harmless: when `started` is already true it logs and returns with no state
     * change, until reset() clears the flag.
     */
    public void start() {
        if (started) {
            LogUtils.d(tag, "has already started");
            return;
        }

        started = true;
    }

    /**
     * Clears all five flags at once, so a subsequent start() runs its body again as if the
     * controller were new.
     */
    public void reset() {
        started = false;
        resumed = false;
        paused = false;
        stopped = false;
        destroyed = false;
    }

    public void markDestroyed() {
        destroyed = true;
    }

    public void markPaused() {
        paused = true;
    }

    public void markResumed() {
        resumed = true;
    }

    public void markStopped() {
        this.stopped = true;
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    public void onTabItemViewAttached(ViewGroup parent, View itemView, TabItem tabItem, int position) {

    }

    public void onTabItemChanged(int position, TabItem oldItem, boolean selected) {

    }

    public void onSelectionChanged(int oldPosition, int position, PageManager oldPageManager, PageManager pageManager) {

    }
}
