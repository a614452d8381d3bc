/*
 * Tab page for a PUGC author tab that hands its display to a presenter from PugcManagerProvider,
 * which draws into a FrameLayout this class creates. It loads no data itself: loadData, onRefresh
 * and onReload only log. Page-in, position change, focus, key, activity-in and activity-pause
 * events are forwarded to the PUGC presenter, and onCreate destroys it. As a TabListenerAware
 * page, it passes the tab listener on to the PUGC presenter.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.widget.TabPageFrameLayout;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.home.tab.TabListener;
import com.norlelor.video.lib.share.home.tab.TabListenerAware;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

public class PugcAuthorTabPage extends BaseTabPagePresenter implements TabListenerAware {
    /**
     * One view serves two roles: it is the container returned to PageManager and the view the PUGC
     * presenter fills.
     */
    private final FrameLayout layout;
    private final PugcPageCallback pugcPresenter;

    public PugcAuthorTabPage(Context context, TabModel model) {
        super(context, model);
        AppMethodBeat.i(76908);
        this.logTag = "PugcAuthorTPPresenter_epg";
        this.layout = createLayout(context);
        // The presenter is created along with the layout and an int from this object's identity
        // hash, which ties it to this page instance whatever equals and hashCode do.
        this.pugcPresenter = PugcManagerProvider.getPugcManager().createAuthorPresenter(this.layout, System.identityHashCode(this));
        AppMethodBeat.o(76908);
    }

    private FrameLayout createLayout(Context context) {
        AppMethodBeat.i(76910);
        TabPageFrameLayout tabPageFrameLayout = new TabPageFrameLayout(context);
        // Children are clipped to the frame and its zero padding, so the author content draws only
        // within the tab area.
        tabPageFrameLayout.setClipChildren(true);
        tabPageFrameLayout.setClipToPadding(true);
        tabPageFrameLayout.setPadding(0, 0, 0, 0);
        AppMethodBeat.o(76910);
        return tabPageFrameLayout;
    }

    @Override
    public ViewGroup getContainer() {
        return this.layout;
    }

    @Override
    public void loadData(TabModel model) {
        AppMethodBeat.i(76915);
        LogUtils.d(this.logTag, "loadData: do nothing");
        AppMethodBeat.o(76915);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(76918);
        LogUtils.d(this.logTag, "showLoading: do nothing");
        AppMethodBeat.o(76918);
    }

    @Override
    public void onPageIn() {
        AppMethodBeat.i(76919);
        LogUtils.d(this.logTag, "onPageIn: ");
        this.pugcPresenter.onPageIn();
        AppMethodBeat.o(76919);
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
        AppMethodBeat.i(76921);
        LogUtils.d(this.logTag, "leavePage: do nothing");
        this.pugcPresenter.onPageOut();
        AppMethodBeat.o(76921);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(76922);
        LogUtils.d(this.logTag, "onPageOut: ");
        AppMethodBeat.o(76922);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(76924);
        LogUtils.d(this.logTag, "recyclePage: do nothing");
        super.onPause();
        AppMethodBeat.o(76924);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(76925);
        LogUtils.d(this.logTag, "cleanDefault");
        super.onStop();
        onPause();
        AppMethodBeat.o(76925);
    }

    @Override
    public void onFocusChanged(boolean gainFocus) {
        AppMethodBeat.i(76926);
        this.pugcPresenter.requestDefaultFocus();
        AppMethodBeat.o(76926);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        AppMethodBeat.i(76927);
        // The PUGC presenter alone decides whether the key is handled, and that result goes
        // straight back to PageManager.dispatchKeyEvent.
        boolean handled = this.pugcPresenter.onKeyEvent(event);
        AppMethodBeat.o(76927);
        return handled;
    }

    @Override
    public void onActivityIn() {
        // Reached through PageManager.onActivityIn only while the page is ACTIVE.
        AppMethodBeat.i(76929);
        LogUtils.d(this.logTag, "onActivityIn:");
        this.pugcPresenter.onActivityIn();
        AppMethodBeat.o(76929);
    }

    @Override
    public void onAttach() {
        // onAttach is the hook that PageManager.onActivityPause calls, and it is forwarded as the
        // PUGC presenter's onActivityPause.
        AppMethodBeat.i(76931);
        LogUtils.d(this.logTag, "onActivityPause:");
        this.pugcPresenter.onActivityPause();
        AppMethodBeat.o(76931);
    }

    @Override
    public void onReload() {
        AppMethodBeat.i(76934);
        LogUtils.d(this.logTag, "onActivityDestroy: do nothing");
        AppMethodBeat.o(76934);
    }

    @Override
    public void onCreate() {
        // PageManager.destroyPresenter calls onCreate, so this is where the PUGC presenter is torn
        // down.
        AppMethodBeat.i(76935);
        this.pugcPresenter.onDestroy();
        AppMethodBeat.o(76935);
    }

    @Override
    public void setTabListener(TabListener tabListener) {
        // The tab listener is handed to the PUGC presenter as its page view.
        AppMethodBeat.i(76938);
        this.pugcPresenter.setPageView(tabListener);
        AppMethodBeat.o(76938);
    }
}
