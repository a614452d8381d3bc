/*
 * Base presenter for one home tab page: it fixes the Context and TabModel at construction and
 * offers empty lifecycle, focus, key and data hooks for subclasses to override. Its only state
 * besides those two is the active flag, which only setActive turns on and which both onPause and
 * onStop turn off.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

public abstract class BaseTabPagePresenter {
    private final Context context;
    /**
     * Public and never read or written in this class; callers assign it directly.
     */
    public BackgroundConfig dataSource;
    protected String logTag = "BaseTabPagePresenter";
    private final TabModel tabModel;
    /**
     * Starts false; it stays false until a subclass or caller calls setActive(true).
     */
    private boolean active;

    public BaseTabPagePresenter(Context context, TabModel tabModel) {
        this.context = context;
        this.tabModel = tabModel;

    }

    public void onCreate() {
    }

    public void onAttach() {
    }

    /**
     * Default has no container view; subclasses that own a view override this.
     */
    public ViewGroup getContainer() {
        return null;
    }

    public void onPageIn() {
    }

    public void onResume() {
    }

    public void onActivityIn() {
    }

    public void onPause() {
        this.active = false;
    }

    public void onStop() {
        this.active = false;
    }

    public void onDestroy() {
    }

    public void onReload() {
    }

    public void onRefresh() {
    }

    public void onEnter() {

    }

    public void onLeave() {

    }

    public void onExit() {

    }


    public Context getContext() {
        return context;
    }

    public TabModel getTabModel() {
        return tabModel;
    }

    public void onPositionChanged(int last, int current) {
    }

    public void onFocusChanged(boolean focused) {
    }

    /**
     * Default handles no key; a subclass returns true for the events it consumes.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean val) {
        this.active = val;
    }

    public void loadData(TabModel model) {

    }

    /**
     * Defaults allow focus to leave the page and back handling to be intercepted until a subclass
     * says otherwise.
     */
    public boolean canFocusOut() {
        return true;
    }

    public boolean canInterceptBack() {
        return true;
    }

    public void onRecycle() {

    }
}
