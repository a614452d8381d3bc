/*
 * Hosts a PUGC view, obtained from PugcManagerProvider, inside a padded frame layout that serves
 * as this home tab page's container. A main-looper handler drives the view's player by starting,
 * stopping and restarting it. loadData builds the view through initPageRunnable. onPageIn marks
 * the page selected and queues a player start. onPositionChanged and onDestroy cancel or stop
 * playback, and onPause and onStop release the view and unregister the login, follow and activity
 * listeners. Until the view is released, login, follow-state, activity-result and new-intent
 * events are forwarded to it. Fullscreen changes that the view reports are copied into screenMode
 * and posted on the data bus.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.epg.home.fullscreen.FullscreenStateHelper;
import com.norlelor.video.app.epg.home.widget.TabPageFrameLayout;
import com.norlelor.video.app.epg.home.widget.pager.HomePagerAdapter;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.app.pugc.api.PugcView;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener;
import com.norlelor.video.lib.share.home.tabpage.HomeTabPage;
import com.norlelor.video.lib.share.home.tabpage.TabPageInfo;
import com.norlelor.video.lib.share.ifimpl.event.ScreenModeEvent;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

public class PUGCTabPage extends BaseTabPagePresenter implements TabPageReloadable, HomeTabPage {
    /**
     * Created once in the constructor and returned by getContainer. initPageRunnable puts the PUGC
     * view's root into it, and onPageIn puts it back if it has been emptied.
     */
    private TabPageFrameLayout containerLayout;
    private final FollowStateObserver followObserver;
    /**
     * Bound to the main looper, so each message runs on the UI thread no matter which thread
     * posted it.
     */
    private final Handler handler;
    /**
     * Null until initPageRunnable runs, and null again after onPause. Every use below checks it
     * first, so events that arrive in those windows are dropped.
     */
    private PugcView pugcView;
    /**
     * Written by screenModeListener from the view's callbacks. reload reads it to decide whether
     * to switch back to window mode.
     */
    private ScreenMode screenMode = ScreenMode.WINDOWED;
    /**
     * Set by onPageIn and cleared by onPositionChanged, onStop and onDestroy. initPageRunnable and
     * message 4 start playback only while it is true.
     */
    private boolean selected;
    /**
     * Resolved lazily through findPlayerLayout and then cached for every later player start.
     */
    private FrameLayout playerLayout;
    /**
     * Set by setTabInfo. When it is present, its tab name is used in the pingback names instead of
     * the model title.
     */
    private TabPageInfo pageTabInfo;
    /**
     * Runs only on the main thread, either directly from loadData or through message 1. It builds
     * a new view, wires it up, swaps it into the container, registers the login and follow
     * listeners, and then loads data.
     */
    private Runnable initPageRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            AppMethodBeat.i(42841);
            LogUtils.d(PUGCTabPage.this.logTag, "handle#initPage");
            final PugcView.Params h5CreateModel = new PugcView.Params();
            h5CreateModel.supportSmallWindow = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowDev();
            h5CreateModel.pageType = "stmix_tab";
            // Only PUGC and PUGC-recommend tabs get the tab entry type and names. Any other tab
            // keeps the Params defaults for those fields.
            if (PUGCTabPage.this.getTabModel().isPUGCTab() || PUGCTabPage.this.getTabModel().isPUGCRecommendTab()) {
                h5CreateModel.entryType = "tab";
                h5CreateModel.fromTab = true;
                String searchTabTitle = PUGCTabPage.this.pageTabInfo != null ? PUGCTabPage.this.pageTabInfo.getTabName() : PUGCTabPage.this.getTabModel().getTitle();
                // For example, a tab named "Music" yields pingbackPage "pt_tab_Music" and tabName
                // "tab_Music".
                h5CreateModel.pingbackPage = String.format("pt_tab_%s", searchTabTitle);
                h5CreateModel.tabName = String.format("tab_%s", searchTabTitle);
            }
            PUGCTabPage.this.pugcView = PugcManagerProvider.getPugcManager().createPugcView(h5CreateModel, PUGCTabPage.this.getContext());
            PUGCTabPage.this.pugcView.setTabInfo(PUGCTabPage.this.pageTabInfo);
            // The host id is this presenter's identity hash, the same value setTabInfo passes
            // later, so both calls give the view the same id.
            PUGCTabPage.this.pugcView.setHostId(System.identityHashCode(PUGCTabPage.this));
            PUGCTabPage.this.pugcView.setListener(PUGCTabPage.this.screenModeListener);
            PUGCTabPage.this.pugcView.setPingbackParams(HomePingBackSender.getInstance().getPingbackParams());
            // Clearing the container first means a repeated load replaces the previous view
            // instead of stacking a second one.
            PUGCTabPage.this.containerLayout.removeAllViewsInLayout();
            PUGCTabPage.this.containerLayout.addView(PUGCTabPage.this.pugcView.getView());
            LoginCallbackRecorder.getInstance().addListener(PUGCTabPage.this.loginListener);
            ExtendDataBus.getInstance().register(PUGCTabPage.this.followObserver);
            PUGCTabPage.this.pugcView.loadData();
            // If the page is already selected when the view is built, the player start is delayed
            // by 1000 ms. onPositionChanged or onPause cancels it if the user leaves first.
            if (PUGCTabPage.this.selected) {
                LogUtils.d(PUGCTabPage.this.logTag, "loadData and startPlayer");
                PUGCTabPage.this.handler.sendEmptyMessageDelayed(2, 1000);
            }
            AppMethodBeat.o(42841);
        }
    };
    /**
     * Forwards only activity results and new intents. It is registered in onPageIn and
     * unregistered in onPause, so it acts only while the page has been entered.
     */
    private ActivityLifeCycleListener activityListener = new ActivityLifeCycleListener() {
        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AppMethodBeat.i(41439);
            if (PUGCTabPage.this.pugcView != null) {
                PUGCTabPage.this.pugcView.onActivityResult(requestCode, resultCode, data);
            }
            AppMethodBeat.o(41439);
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityPause() {
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityResume() {
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityStart() {
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityStop() {
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onNewIntent(Intent intent) {
            AppMethodBeat.i(41457);
            if (PUGCTabPage.this.pugcView != null) {
                PUGCTabPage.this.pugcView.onNewIntent(intent);
            }
            AppMethodBeat.o(41457);
        }

        @Override // com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener
        public void onActivityDestroy() {
        }
    };
    /**
     * Attached in initPageRunnable and detached in onPause before release.
     */
    private PugcView.Listener screenModeListener = new PugcView.Listener() {
        @Override // com.norlelor.video.app.pugc.api.PugcView.Listener
        public void onScreenModeChange(boolean isFullscreen) {
            AppMethodBeat.i(77172);
            LogUtils.d(PUGCTabPage.this.logTag, "onScreenModeChange: isFullscreen", Boolean.valueOf(isFullscreen));
            PUGCTabPage.this.screenMode = isFullscreen ? ScreenMode.FULLSCREEN : ScreenMode.WINDOWED;
            // Entering fullscreen passes true to dispatchPageSelected and leaving passes false.
            // Each transition also posts a matching ScreenModeEvent as a sticky value.
            if (isFullscreen) {
                FullscreenStateHelper.onEnterFullscreen(PUGCTabPage.this.getTabModel());
                TabPageDispatcher.getInstance().dispatchPageSelected(PUGCTabPage.this.getTabModel(), true, false);
                ExtendDataBus.getInstance().postStickyValue(new ScreenModeEvent(3));
            } else {
                FullscreenStateHelper.onExitFullscreen();
                TabPageDispatcher.getInstance().dispatchPageSelected(PUGCTabPage.this.getTabModel(), false, false);
                ExtendDataBus.getInstance().postStickyValue(new ScreenModeEvent(2));
            }
            AppMethodBeat.o(77172);
        }

        @Override // com.norlelor.video.app.pugc.api.PugcView.Listener
        public void onDataRequestFinish() {
            AppMethodBeat.i(77176);
            LogUtils.d(PUGCTabPage.this.logTag, "onGetPUGCDataRequestFinish");
            PUGCTabPage.this.setActive(true);
            AppMethodBeat.o(77176);
        }
    };
    /**
     * Passes the login pingback string and the new state straight to the view. A login or logout
     * while no view exists is ignored.
     */
    private final LoginCallbackRecorder.LoginCallbackRecorderListener loginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        @Override // com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder.LoginCallbackRecorderListener
        public void onLogin(String truthPingback) {
            AppMethodBeat.i(76192);
            LogUtils.d(PUGCTabPage.this.logTag, "loginStateListener, login");
            if (PUGCTabPage.this.pugcView != null) {
                PUGCTabPage.this.pugcView.onLoginStateChanged(truthPingback, true);
            }
            AppMethodBeat.o(76192);
        }

        @Override // com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder.LoginCallbackRecorderListener
        public void onLogout(String truthPingback) {
            AppMethodBeat.i(76191);
            LogUtils.d(PUGCTabPage.this.logTag, "loginStateListener, logout");
            if (PUGCTabPage.this.pugcView != null) {
                PUGCTabPage.this.pugcView.onLoginStateChanged(truthPingback, false);
            }
            AppMethodBeat.o(76191);
        }
    };

    /**
     * Sets up the handler, log tag and padded container. The view itself is not built until
     * loadData.
     */
    PUGCTabPage(Context context, TabModel model) {
        super(context, model);
        AppMethodBeat.i(69700);
        // Messages: 1 init page, 2 start player, 3 stop player, 4 restart player
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message msg) {
                AppMethodBeat.i(78121);
                switch (msg.what) {
                    case 1:
                        PUGCTabPage.this.initPageRunnable.run();
                        break;
                    case 2:
                        LogUtils.i(PUGCTabPage.this.logTag, "start player invoke");
                        // The player layout is looked up here as well, so a start arriving before
                        // onPageIn has cached it still has a target. If the view has already been
                        // released, the start is dropped.
                        if (PUGCTabPage.this.playerLayout == null) {
                            PUGCTabPage.this.playerLayout = PUGCTabPage.this.findPlayerLayout(PUGCTabPage.this.getContext());
                        }
                        if (PUGCTabPage.this.pugcView != null) {
                            PUGCTabPage.this.pugcView.startPlayer(PUGCTabPage.this.playerLayout);
                            break;
                        }
                        break;
                    case 3:
                        if (PUGCTabPage.this.pugcView != null) {
                            LogUtils.d(PUGCTabPage.this.logTag, "handle#stopPlayer");
                            PUGCTabPage.this.pugcView.stopPlayer();
                            break;
                        }
                        break;
                    // A restart happens only while the page is selected. Pending starts and
                    // restarts are cleared, then a stop and a start are queued back to back, so
                    // the handler runs them in that order.
                    case 4:
                        LogUtils.d(PUGCTabPage.this.logTag, "handle#refresh, selected: ", Boolean.valueOf(PUGCTabPage.this.selected));
                        if (PUGCTabPage.this.selected) {
                            PUGCTabPage.this.handler.removeMessages(2);
                            PUGCTabPage.this.handler.removeMessages(4);
                            PUGCTabPage.this.handler.sendEmptyMessage(3);
                            PUGCTabPage.this.handler.sendEmptyMessage(2);
                            break;
                        }
                        break;
                }
                AppMethodBeat.o(78121);
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        this.logTag = "PUGCTabPage-" + model.getTitle();
        this.containerLayout = new TabPageFrameLayout(context);
        this.containerLayout.setClipChildren(true);
        this.containerLayout.setClipToPadding(true);
        // Top padding is OVERLAP_PADDING_TOP minus 3dp, plus ResourceUtil.getPx of 71 per tab
        // level. For example, a level-2 tab adds getPx(142), while level 0 adds getPx(0).
        this.containerLayout.setPadding(0, (HomePagerAdapter.OVERLAP_PADDING_TOP - ResourceUtil.getDimen(R.dimen.dimen_3dp)) + ResourceUtil.getPx(model.getTabLevel() * 71), 0, 0);
        this.containerLayout.setInterceptFocusClearEvent(true);
        this.followObserver = new FollowStateObserver();
        AppMethodBeat.o(69700);
    }

    /**
     * Registered on ExtendDataBus in initPageRunnable and unregistered in onPause. The annotation
     * asks for delivery on the main thread.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class FollowStateObserver implements IDataBus.Observer {
        private FollowStateObserver() {
        }

        @Override
        public void update(Object upUserModel) {
            AppMethodBeat.i(31160);
            onFollowStateChanged((UpUserModel) upUserModel);
            AppMethodBeat.o(31160);
        }

        public void onFollowStateChanged(UpUserModel upUserModel) {
            AppMethodBeat.i(31151);
            LogUtils.d(PUGCTabPage.this.logTag, "FollowStateObserver: ", upUserModel);
            if (PUGCTabPage.this.pugcView != null) {
                PUGCTabPage.this.pugcView.onFollowStateChanged(upUserModel);
            }
            AppMethodBeat.o(31151);
        }
    }

    /**
     * The context must be an Activity or the cast fails. The first call inflates the ViewStub,
     * which removes the stub from the hierarchy, so later calls fall back to a lookup by
     * fl_suike_video_play_window. The result is null if neither is found.
     */
    private FrameLayout findPlayerLayout(Context context) {
        AppMethodBeat.i(69702);
        Activity activity = (Activity) context;
        ViewStub stub = (ViewStub) activity.findViewById(R.id.epg_suike_video_play_window);
        FrameLayout view = stub == null ? (FrameLayout) activity.findViewById(R.id.fl_suike_video_play_window) : (FrameLayout) stub.inflate();
        AppMethodBeat.o(69702);
        return view;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        AppMethodBeat.i(69705);
        if (this.pugcView != null) {
            boolean handled = this.pugcView.dispatchKeyEvent(event);
            AppMethodBeat.o(69705);
            return handled;
        }
        boolean onKeyEvent = super.onKeyEvent(event);
        AppMethodBeat.o(69705);
        return onKeyEvent;
    }

    @Override
    public void loadData(TabModel tabModel) {
        AppMethodBeat.i(69707);
        super.loadData(tabModel);
        LogUtils.i(this.logTag, "load data ..");
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            this.initPageRunnable.run();
        } else {
            this.handler.sendEmptyMessage(1);
        }
        AppMethodBeat.o(69707);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(69708);
        LogUtils.d(this.logTag, "recyclePage");
        super.onPause();
        this.handler.removeCallbacksAndMessages(null);
        LoginCallbackRecorder.getInstance().removeListener(this.loginListener);
        ExtendDataBus.getInstance().unRegister(this.followObserver);
        if (this.pugcView != null) {
            this.pugcView.setListener((PugcView.Listener) null);
            this.pugcView.release();
        }
        this.pugcView = null;
        ActivityLifeCycleDispatcher.get().unregister(this.activityListener);
        AppMethodBeat.o(69708);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(69710);
        super.onStop();
        onPause();
        this.selected = false;
        AppMethodBeat.o(69710);
    }

    @Override
    public void onPageIn() {
        AppMethodBeat.i(69711);
        LogUtils.d(this.logTag, "onPageIn");
        super.onPageIn();
        this.selected = true;
        if (this.pugcView != null) {
            // If the view was detached from the container, it is re-added and the container is
            // made visible again.
            if (this.containerLayout.getChildCount() == 0) {
                LogUtils.w(this.logTag, "restore PUGCRootView, containerLayout.getVisibility() :" + this.containerLayout.getVisibility());
                this.containerLayout.addView(this.pugcView.getView());
                if (this.containerLayout.getVisibility() != View.VISIBLE) {
                    this.containerLayout.setVisibility(View.VISIBLE);
                }
            }
            if (this.playerLayout == null) {
                this.playerLayout = findPlayerLayout(getContext());
            }
            // Removing pending starts first leaves exactly one start queued, replacing a delayed
            // start from initPageRunnable with an immediate one.
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessage(2);
            this.pugcView.onPageIn();
            this.pugcView.onShow();
        }
        ActivityLifeCycleDispatcher.get().register(this.activityListener);
        AppMethodBeat.o(69711);
    }

    @Override
    public void onPositionChanged(int newPosition, int lastPosition) {
        AppMethodBeat.i(69712);
        LogUtils.d(this.logTag, "leavePage, newIndex:", Integer.valueOf(newPosition), " preIndex: ", Integer.valueOf(lastPosition));
        super.onPositionChanged(newPosition, lastPosition);
        this.handler.removeMessages(2);
        this.selected = false;
        if (newPosition == lastPosition) {
            this.handler.removeMessages(3);
            if (this.playerLayout != null) {
                this.playerLayout.setVisibility(View.VISIBLE);
            }
        } else if (!this.handler.hasMessages(3) && this.pugcView != null) {
            this.pugcView.prepareLeave();
            this.handler.sendEmptyMessage(3);
        }
        if (this.pugcView != null) {
            this.pugcView.onLeavePage();
        }
        AppMethodBeat.o(69712);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(69714);
        LogUtils.d(this.logTag, "onPageOut");
        super.onDestroy();
        this.selected = false;
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        if (this.pugcView != null) {
            this.pugcView.stopPlayer();
            this.pugcView.onPageOut();
        }
        AppMethodBeat.o(69714);
    }

    @Override
    public void onActivityIn() {
        AppMethodBeat.i(69716);
        LogUtils.d(this.logTag, "onActivityIn");
        LoginCallbackRecorder.getInstance().addListener(this.loginListener);
        if (this.pugcView != null) {
            this.pugcView.onActivityIn();
        }
        AppMethodBeat.o(69716);
    }

    @Override
    public void onAttach() {
        AppMethodBeat.i(69718);
        LogUtils.d(this.logTag, "onActivityPause");
        super.onAttach();
        if (this.pugcView != null) {
            this.pugcView.onActivityPause();
        }
        AppMethodBeat.o(69718);
    }

    @Override
    public ViewGroup getContainer() {
        return this.containerLayout;
    }

    @Override
    public void reload() {
        AppMethodBeat.i(69720);
        if (this.screenMode == ScreenMode.FULLSCREEN) {
            if (this.pugcView != null) {
                LogUtils.d(this.logTag, "switchToWindowPlayerMode");
                this.pugcView.switchToWindowMode();
            }
            this.screenMode = ScreenMode.WINDOWED;
        }
        AppMethodBeat.o(69720);
    }

    @Override
    public void onReload() {
        AppMethodBeat.i(69721);
        super.onReload();
        LoginCallbackRecorder.getInstance().removeListener(this.loginListener);
        AppMethodBeat.o(69721);
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(69723);
        if (this.pugcView != null) {
            this.pugcView.onCreate();
        }
        AppMethodBeat.o(69723);
    }

    @Override
    public void setTabInfo(TabPageInfo tabInfo) {
        AppMethodBeat.i(69725);
        this.pageTabInfo = tabInfo;
        if (this.pugcView != null) {
            this.pugcView.setTabInfo(tabInfo);
            this.pugcView.setHostId(System.identityHashCode(this));
        }
        AppMethodBeat.o(69725);
    }
}
