/*
 * Manages one home tab page. It creates the tab's presenter lazily, tracks its PageState, and
 * turns tab switches and activity lifecycle events into presenter calls and pingback reports. init
 * must run before any call can reach a presenter; until then, most methods do nothing or return
 * null, false or, for isPageFocusable, true. pingbackStartTime is set when the page becomes
 * visible and handed to TabPingBackSender when it stops being visible. The state goes from
 * RECYCLED to PRELOAD on loadData, to FROZEN on enterPage or leavePage, to ACTIVE on onPageIn and
 * to INACTIVE on onPageOut. recyclePage or cleanDefault set it back to RECYCLED.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.home.data.HomePageData;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

public class PageManager {
    private Context context;
    /**
     * Zero-based position of the tab; pingbacks send index + 1, so the first tab is reported as
     * "1". setIndex updates it.
     */
    private int index;
    private boolean initialized;
    /**
     * Set by loadData and cleared only by recyclePage and cleanDefault.
     */
    private boolean loading;
    /**
     * Start of the current visible period, in elapsed-realtime milliseconds; stay and switch
     * pingbacks measure from it.
     */
    private long pingbackStartTime;
    private BaseTabPagePresenter presenter;
    private final TabModel tabModel;
    private final HomePageData dataSource;
    /**
     * Starts as RECYCLED, so the first loadData moves the page to PRELOAD.
     */
    private PageState pageState = PageState.RECYCLED;


    public PageManager(int index, TabModel tabModel) {
        AppMethodBeat.i(75681);
        this.index = index;
        this.tabModel = tabModel;
        // Converted once from the tab model and reused by the tab in and tab out pingbacks.
        dataSource = (HomePageData) CreateInterfaceTools.createModelHelper().convertToDataSource(tabModel);
        AppMethodBeat.o(75681);
    }

    private void reportPingbackStartTime() {
        AppMethodBeat.i(75670);
        LogUtils.d("PageManage", "onPagePingbackStartTime, tab: ", this.getTabTitle());
        // elapsedRealtime keeps counting during sleep and ignores wall clock changes, so stay
        // durations are not skewed by clock changes.
        this.pingbackStartTime = SystemClock.elapsedRealtime();
        AppMethodBeat.o(75670);
    }

    public boolean isPresenterReady() {
        AppMethodBeat.i(75672);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        // Ready means a presenter exists and it reports that it can intercept back.
        boolean ready = baseTabPagePresenter != null && baseTabPagePresenter.canInterceptBack();
        AppMethodBeat.o(75672);
        return ready;
    }

    public boolean isLoading() {
        return this.loading;
    }

    private boolean isActive() {
        AppMethodBeat.i(75676);
        boolean equals = this.pageState.equals(PageState.ACTIVE);
        AppMethodBeat.o(75676);
        return equals;
    }

    public boolean isInactive() {
        AppMethodBeat.i(75678);
        boolean equals = this.pageState.equals(PageState.INACTIVE);
        AppMethodBeat.o(75678);
        return equals;
    }

    public void init(Context context) {
        AppMethodBeat.i(75684);
        // Repeat calls are ignored, so the context and presenter from the first call stay for the
        // life of this manager.
        if (this.initialized) {
            AppMethodBeat.o(75684);
            return;
        }
        this.initialized = true;
        this.context = context;
        // TabPagePresenterFactory picks the presenter class from the tab model.
        this.presenter = TabPagePresenterFactory.create(context, this.tabModel);
        AppMethodBeat.o(75684);
    }

    public BaseTabPagePresenter getPresenter() {
        return this.presenter;
    }

    public void destroyPresenter() {
        AppMethodBeat.i(75687);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // Forwards to the presenter's onCreate hook; PugcAuthorTabPage uses that hook to
            // destroy its PUGC presenter.
            baseTabPagePresenter.onCreate();
        }
        AppMethodBeat.o(75687);
    }

    public void onHomeTabFocusChanged(boolean focused) {
        AppMethodBeat.i(75689);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onVisibilityChanged(focused);
        } else {
            LogUtils.w("PageManage", "onHomeTabFocusChanged: mTabPagePresenter is null");
        }
        AppMethodBeat.o(75689);
    }

    public <T extends TabPageMarker> T getPresenterAs(Class<T> target) {
        AppMethodBeat.i(75691);
        // isInstance is false for a null presenter, so before init the shared fallback is
        // returned.
        if (target.isInstance(this.presenter)) {
            T t = (T) this.presenter;
            AppMethodBeat.o(75691);
            return t;
        }
        // The fallback is the single AdStateListener held by EmptyPresenterHolder, shared by every
        // manager.
        T emptyPresenter = (T) EmptyPresenterHolder.empty;
        AppMethodBeat.o(75691);
        return emptyPresenter;
    }

    public void loadData() {
        AppMethodBeat.i(75693);
        LogUtils.i("PageManage", "loadData, tab:", this.getTabTitle());
        if (this.presenter != null) {
            this.loading = true;
            // Only a RECYCLED page moves to PRELOAD; a FROZEN, ACTIVE or INACTIVE page keeps its
            // state while it reloads.
            if (this.pageState == PageState.RECYCLED) {
                this.pageState = PageState.PRELOAD;
            }
            this.presenter.loadData(this.tabModel);
        } else {
            LogUtils.w("PageManage", "loadData, mTabPagePresenter is null");
        }
        AppMethodBeat.o(75693);
    }

    public void recyclePage() {
        AppMethodBeat.i(75696);
        // The state and the loading flag are reset even when there is no presenter.
        this.pageState = PageState.RECYCLED;
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onPause();
        }
        this.loading = false;
        AppMethodBeat.o(75696);
    }

    public void cleanDefault() {
        AppMethodBeat.i(75698);
        LogUtils.i("PageManage", "cleanDefault tab: ", this.getTabTitle());
        this.pageState = PageState.RECYCLED;
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // cleanDefault uses onStop, not onPause; for LocalDefaultTabPage, that destroys the
            // engine instead of recycling it.
            baseTabPagePresenter.onStop();
        }
        this.loading = false;
        AppMethodBeat.o(75698);
    }

    public void enterPage() {
        AppMethodBeat.i(75700);
        LogUtils.i("PageManage", "enterPage, tab: ", this.getTabTitle(), " state: ", this.pageState, " -> FROZEN");
        // FROZEN marks a page in the middle of a switch; onPageIn later makes it ACTIVE.
        this.pageState = PageState.FROZEN;
        if (this.presenter != null) {
            LogUtils.i("PageManage", "showLoading of ", this.getTabTitle(), " page");
            // onRefresh is the presenter's hook for showing loading; PugcAuthorTabPage only logs
            // there.
            this.presenter.onRefresh();
        }
        AppMethodBeat.o(75700);
    }

    public void onPageIn() {
        AppMethodBeat.i(75703);
        LogUtils.i("PageManage", "onPageIn tab:", this.getTabTitle(), " index: ", Integer.valueOf(this.index), " state: ", this.pageState, " -> ACTIVE");
        this.pageState = PageState.ACTIVE;
        // Stay time starts before the data dispatch and the presenter's onPageIn run.
        reportPingbackStartTime();
        TabPageDispatcher.getInstance().dispatchLoadData(this.tabModel);
        HomePingBackSender.getInstance().tabPageIn(this.dataSource);
        HomePingBackSender.getInstance().markPageStart();
        // Index-based pingbacks are one-based: a page at index 2 sends "3".
        HomePingBackSender.getInstance().tabIndexIn((this.index + 1) + "");
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onPageIn();
        }
        TabPingBackSender.sendTabBlockPingBack();
        TabPingBackSender.sendRpagePingBack();
        // Shows the card focus overlay again, after leavePage forced it gone during the switch.
        CardFocusHelper.forceVisible(this.context);
        AppMethodBeat.o(75703);
    }

    public void leavePage(int fromPos, int destPos) {
        AppMethodBeat.i(75705);
        LogUtils.i("PageManage", "leavePage: ", this.getTabTitle(), " state: ", this.pageState, " -> FROZEN");
        // The page being left becomes FROZEN; onPageOut later makes it INACTIVE.
        this.pageState = PageState.FROZEN;
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onPositionChanged(fromPos, destPos);
        }
        CardFocusHelper.forceAlwaysGone(this.context);
        AppMethodBeat.o(75705);
    }

    public void onPageOut() {
        AppMethodBeat.i(75707);
        LogUtils.i("PageManage", "onPageOut: ", this.getTabTitle(), " index: ", Integer.valueOf(this.index), " state: ", this.pageState, " -> INACTIVE");
        this.pageState = PageState.INACTIVE;
        HomePingBackSender.getInstance().tabPageOut(this.dataSource);
        HomePingBackSender.getInstance().tabIndexOut((this.index + 1) + "");
        // Page-level exits pass true to the stay and switch pingbacks, while activity-level exits
        // pass false; both use the start time from the last page-in or resume.
        TabPingBackSender.sendTabStayPingBack(true, this.pingbackStartTime);
        TabPingBackSender.sendTabSwitchPingBack(true, this.pingbackStartTime);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // onDestroy runs before onEnter; in LocalDefaultTabPage, onDestroy stops the engine.
            baseTabPagePresenter.onDestroy();
            this.presenter.onEnter();
        }
        AppMethodBeat.o(75707);
    }

    public void onActivityIn() {
        AppMethodBeat.i(75709);
        LogUtils.i("PageManage", "onActivityIn tab: ", this.getTabTitle(), " state: ", this.pageState);
        // Only the ACTIVE page restarts its timer and its presenter when the activity returns;
        // frozen, inactive or recycled pages ignore the event.
        if (isActive()) {
            reportPingbackStartTime();
            BaseTabPagePresenter baseTabPagePresenter = this.presenter;
            if (baseTabPagePresenter != null) {
                baseTabPagePresenter.onActivityIn();
            }
            TabPingBackSender.sendRpagePingBack();
        }
        AppMethodBeat.o(75709);
    }

    public void onActivityOut() {
        AppMethodBeat.i(75712);
        LogUtils.i("PageManage", "onActivityOut tab: ", this.getTabTitle(), " state: ", this.pageState);
        // Only the ACTIVE page reports stay time and calls its presenter's onResume;
        // LocalDefaultTabPage stops its engine there.
        if (isActive()) {
            TabPingBackSender.sendTabStayPingBack(false, this.pingbackStartTime);
            TabPingBackSender.sendTabSwitchPingBack(false, this.pingbackStartTime);
            BaseTabPagePresenter baseTabPagePresenter = this.presenter;
            if (baseTabPagePresenter != null) {
                baseTabPagePresenter.onResume();
            }
        }
        AppMethodBeat.o(75712);
    }

    public void onActivityDestroy() {
        AppMethodBeat.i(75714);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // Unlike the other activity events, this one reaches the presenter whatever the page
            // state.
            baseTabPagePresenter.onReload();
        }
        AppMethodBeat.o(75714);
    }

    public void onActivityPause() {
        AppMethodBeat.i(75717);
        LogUtils.i("PageManage", "onActivityPause tab: ", this.getTabTitle(), " state: ", this.pageState);
        // Only the ACTIVE page's presenter gets onAttach; LocalDefaultTabPage pauses its engine
        // there, and PugcAuthorTabPage forwards it as onActivityPause.
        if (isActive()) {
            BaseTabPagePresenter baseTabPagePresenter = this.presenter;
            if (baseTabPagePresenter != null) {
                baseTabPagePresenter.onAttach();
            }
        }
        AppMethodBeat.o(75717);
    }

    public void onPagePaused() {
        AppMethodBeat.i(75720);
        LogUtils.i("PageManage", "onPagePaused, page: ", this.getTabTitle(), " state: ", this.pageState);
        // Stay pingbacks are sent only while ACTIVE, but onExit reaches the presenter in every
        // state.
        if (isActive()) {
            TabPingBackSender.sendTabStayPingBack(false, this.pingbackStartTime);
            TabPingBackSender.sendTabSwitchPingBack(false, this.pingbackStartTime);
        }
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onExit();
        }
        AppMethodBeat.o(75720);
    }

    public void onPageResume() {
        AppMethodBeat.i(75723);
        LogUtils.i("PageManage", "onPageResume, page: ", this.getTabTitle(), " state: ", this.pageState);
        // The timer restarts only when ACTIVE, pairing with the stay report in onPagePaused;
        // onLeave is called in every state.
        if (isActive()) {
            reportPingbackStartTime();
        }
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onLeave();
        }
        AppMethodBeat.o(75723);
    }

    public BackgroundConfig getPingbackModel() {
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // Returns the presenter's dataSource field, typed here as BackgroundConfig; null
            // before init.
            return baseTabPagePresenter.dataSource;
        }
        return null;
    }

    public void notifyFocusGained() {
        AppMethodBeat.i(75727);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            baseTabPagePresenter.onFocusChanged(true);
        }
        AppMethodBeat.o(75727);
    }

    public ViewGroup getContentView() {
        AppMethodBeat.i(75730);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            ViewGroup container = baseTabPagePresenter.getContainer();
            AppMethodBeat.o(75730);
            return container;
        }
        AppMethodBeat.o(75730);
        return null;
    }

    public String getTabTitle() {
        AppMethodBeat.i(75733);
        String title = this.tabModel.getTitle();
        AppMethodBeat.o(75733);
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TabModel getTabModel() {
        return this.tabModel;
    }

    public boolean isPageFocusable() {
        AppMethodBeat.i(75738);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter == null) {
            AppMethodBeat.o(75738);
            // With no presenter, the page counts as focusable.
            return true;
        }
        boolean canFocusOut = baseTabPagePresenter.canFocusOut();
        AppMethodBeat.o(75738);
        return canFocusOut;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(75741);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // Key events go only to the presenter; false means not handled, which includes the
            // case before init.
            boolean onKeyEvent = baseTabPagePresenter.onKeyEvent(event);
            AppMethodBeat.o(75741);
            return onKeyEvent;
        }
        AppMethodBeat.o(75741);
        return false;
    }

    public boolean handleBack() {
        AppMethodBeat.i(75743);
        BaseTabPagePresenter baseTabPagePresenter = this.presenter;
        if (baseTabPagePresenter != null) {
            // The back result is the presenter's isActive value, and false when there is no
            // presenter.
            boolean isActive = baseTabPagePresenter.isActive();
            AppMethodBeat.o(75743);
            return isActive;
        }
        AppMethodBeat.o(75743);
        return false;
    }

    /**
     * The holder class is loaded on first access to empty, so the shared fallback is created
     * lazily and only once.
     */
    private static final class EmptyPresenterHolder {
        static final AdStateListener empty;

        static {
            AppMethodBeat.i(33080);
            empty = new AdStateListener();
            AppMethodBeat.o(33080);
        }
    }
}
