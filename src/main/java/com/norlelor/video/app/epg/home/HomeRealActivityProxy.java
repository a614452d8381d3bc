/*
 * Drives the home screen of a TV app by taking the activity's callbacks. It builds the tab layout
 * and content pager, and coordinates startup ads, upgrade prompts, exit dialogs, menus, focus and
 * key routing. onCreate does only skin setup inline and posts the rest as a message, to a handler
 * on the main looper or on a private HandlerThread. Each later lifecycle callback either runs its
 * do* method directly or queues behind that work, decided by the paused, resumed and stopped
 * flags. The preview completion callback sets startUpComplete, which gates most observers, pop
 * tasks, hot exit and back handling. Leaving goes through quitApp, which either finishes only the
 * activity (hot exit) or ends the process.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.account.api.AccountApiProvider;
import com.norlelor.video.app.epg.ads.boot.AdBootJob;
import com.norlelor.video.app.epg.ads.boot.AdBootManager;
import com.norlelor.video.app.epg.ads.exit.ExitAppDialog;
import com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAdManager;
import com.norlelor.video.app.epg.ads.startup.StartupAdHolder;
import com.norlelor.video.app.epg.ads.startup.StartupAdManager;
import com.norlelor.video.app.epg.ads.startup.StartupPresenter;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideManager;
import com.norlelor.video.app.epg.api.EpgMMProvider;
import com.norlelor.video.app.epg.cneb.CNEBManager;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.component.homepage.TabPageRefreshable;
import com.norlelor.video.app.epg.home.component.homepage.TabPageReloadable;
import com.norlelor.video.app.epg.home.controller.HomeController;
import com.norlelor.video.app.epg.home.data.HomeDataFlag;
import com.norlelor.video.app.epg.home.data.VipRemindModel;
import com.norlelor.video.app.epg.home.data.constants.HomeConstants;
import com.norlelor.video.app.epg.home.data.hdata.task.HomeDataTask;
import com.norlelor.video.app.epg.home.data.hdata.task.TabInfoTask;
import com.norlelor.video.app.epg.home.data.pingback.HomePingbackData;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.home.lifecycle.ActivityLifecycleRegistry;
import com.norlelor.video.app.epg.home.session.HomeSessionManager;
import com.norlelor.video.app.epg.home.ucenter.LogoutManager;
import com.norlelor.video.app.epg.home.utils.FocusFinder2;
import com.norlelor.video.app.epg.home.utils.HomeScreenSaverHelper;
import com.norlelor.video.app.epg.home.voice.HomeVoiceRegister;
import com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.MenuFloatLayerWindow;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.retro.RetroMenuFloatLayer;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.MenuFloatLayerContract;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.MenuFloatLayerManager;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.MenuFloatLayerPopup;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabAdapter;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.epg.home.widget.tablayout.TabFocusHelper;
import com.norlelor.video.app.epg.init.HomeInitHelper;
import com.norlelor.video.app.epg.init.task.LazyInitHelper;
import com.norlelor.video.app.epg.openapk.OpenApkModeManager;
import com.norlelor.video.app.epg.startup.StartUpCostInfoProvider;
import com.norlelor.video.app.epg.startup.StartupAnimHelper;
import com.norlelor.video.app.epg.ui.supermovie.SuperMovieState;
import com.norlelor.video.app.epg.upgrade.UpgradeManager;
import com.norlelor.video.app.epg.utils.AutoTestConfig;
import com.norlelor.video.app.homeaivoice.HomeaiVoiceMMProvider;
import com.norlelor.video.app.iptv.IptvHelper;
import com.norlelor.video.app.leak.api.LeakMonitorApiProvider;
import com.norlelor.video.app.promotion.api.PromotionApiLocator;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.component.trace.FpsFloatView;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobPriority;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.base.IntentWrapper;
import com.norlelor.video.lib.share.common.keyevent.KeyEventManager;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.OperatorActionBarHelper;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager;
import com.norlelor.video.lib.share.data.giantad.PreviewCompleteInfo;
import com.norlelor.video.lib.share.db.push.PushMessageWriteOpenHelper;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.CloudConfigTool;
import com.norlelor.video.lib.share.helper.HomeKeyMonitor;
import com.norlelor.video.lib.share.ifimpl.event.StartupCompleteEvent;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.ImsgPermissionHelper;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.OpenPageBackHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.AbsUpdateOperation;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.state.WebStateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.modulemanager.api.IMsgApi;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.modulemanager.creator.ScreenSaverCreator;
import com.norlelor.video.lib.share.network.NetworkStatePresenter;
import com.norlelor.video.lib.share.ngiantad.GiantAdManager;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback.PingbackContextHolder;
import com.norlelor.video.lib.share.pingback.UpdatePingbackUtil;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.prioritypop.PriorityPopListener;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.prioritypop.PriorityPopTask;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.push.pushservice.db.MsgDatabaseManager;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.lib.share.screensaver.ScreenSaverHandler;
import com.norlelor.video.lib.share.startup.StartupEventHolder;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.uikit2.cache.HomeDataCache;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;
import com.norlelor.video.lib.share.uikit2.global.UikitGlobalCache;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimViewFinder;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderManager;
import com.norlelor.video.lib.share.uikit2.loader.data.DataLoaderFlags;
import com.norlelor.video.lib.share.uikit2.view.HScrollView;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ProcessHelper2;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.StartModeHelper;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.webview.parallel.ParallelEngine;
import com.norlelor.video.webview.widget.WebConfig;
import com.gitvvideo.letv.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * HomeActivity 代理类
 */
public class HomeRealActivityProxy extends HomeBaseProxy {
    /**
     * Delay in milliseconds applied to the first-page-finished signal before onHomeInitReady runs,
     * so the account check, screensaver start and message dialog registration begin one second
     * after the first page reports ready.
     */
    private static final long DEFAULT_CHECK_TIME = 1000L;
    /**
     * Feature-switch key read from the ToB feature center. When it is on, a cold exit finishes the
     * activity and leaves ending the process to doStop, and doDestroy then dismisses an exit ad
     * dialog that is still open.
     */
    private static final String DELAY_EXIT_DIALOG_SWITCH = "delay_dismiss_exit_dialog";
    private static final String TAG = "HomeRealActivityProxy";

    /**
     * 本地接收关闭Home的Action选项.
     */
    private BroadcastReceiver screenExitReceiver;
    /**
     * Intent 传入的回退策略
     */
    private String backStrategy;
    /**
     * Created in doCreate and registered with LoginCallbackRecorder. showMenuFloatLayer binds each
     * new menu popup to it so a login refreshes the open menu, and doDestroy removes it.
     */
    private LoginRefreshObserver loginObserver;
    private FpsFloatView fpsView;
    private FrameLayout rootView;
    private ScrollViewPager contentPager;
    private HomeTabLayout tabLayout;
    /**
     * The menu popup currently shown, if any. showRetroMenu refuses to open a second one while
     * this is non-null, and the home key and the screensaver start dismiss it when it is showing.
     */
    private MenuFloatLayerWindow menuFloatLayer;
    /**
     * View that held focus when the window lost focus. restoreFocus uses it to put focus back and
     * then sets it to null.
     */
    private View focusedView;
    /**
     * Spare focus target that takes focus while the window is unfocused, so the content view is
     * not left holding focus meanwhile. It is made non-focusable again after it loses focus or
     * after restoreFocus.
     */
    private View placeholderView;
    /**
     * 退出有广告
     */
    private ExitAppDialog exitAdDialog;
    /**
     * Holds the inflated home layout from createHomeView, which setupHomeController hands to the
     * controller together with the root view, tabs and pager.
     */
    private FrameLayout startupView;
    /**
     * Created in doCreate before the view is built. Many paths check it for null because they can
     * run before the queued create message has been handled.
     */
    private HomeController homeController;
    /**
     * Non-null only while the startup preview is running. handleKeyEvent offers it keys first, and
     * the completion callback clears it.
     */
    private StartupPresenter startupPresenter;
    private String openFrom;
    private CardFocusHelper cardFocusHelper;
    private HomeLayoutHelper homeLayoutHelper;
    private HomeKeyMonitor homeKeyMonitor;
    private TabFocusHelper springViewHelper;
    /**
     * Dialog for exits without an ad. Both click listeners dismiss it and reset this field, so it
     * is non-null only while shown.
     */
    private GlobalDialog exitConfirmDialog = null;
    /**
     * Set by the preview callback. Until it is true, back goes straight to exit handling, doResume
     * skips the post-startup observers and isNonCompleteExit refuses hot exit.
     */
    private boolean startUpComplete = false;
    /**
     * True when the intent asks for no start preview or the device check disables it. It skips the
     * startup presenter, giant ad loading and the giant_ad pop task, and attach clears the window
     * background.
     */
    private boolean disablePreview = false;
    /**
     * Set in doRestart and cleared in doStop and doCreate, so it is true only after returning to
     * an already created home. It gates the back-home upgrade prompt and selects the upgrade
     * rpage.
     */
    private boolean isBackHome = false;
    /**
     * Tab id taken from the intent extra, or -1 for none. It is passed to the home data job and to
     * the tab builder; an elder_mode launch leaves it unchanged.
     */
    private int targetPage = -1;
    /**
     * Set at the end of doPause and cleared when the window regains focus. While true, onStart,
     * onRestart, onResume and onStop run their work directly instead of queueing it on
     * messageHandler.
     */
    private boolean paused = false;
    //home lifecycle is resumed not paused.
    private boolean resumed = false;
    /**
     * Set at the end of doStop and cleared together with paused when focus returns. onDestroy runs
     * doDestroy directly only when it is true.
     */
    private boolean stopped = false;
    /**
     * True after onCreate and doCreate, false after doPause. registerErrorObserver and
     * resumePendingLifecycle act only while it is false, that is, on a resume that follows a
     * pause.
     */
    private boolean lifecycleActive = false;
    /**
     * Set when doPause runs in an operator build. Cleared by any non-ACTION_DOWN key that gets
     * past the earlier handlers in handleKeyEvent.
     */
    private boolean operatorPaused = false;
    private boolean delayExit = false; //finish 后在 onStop 中退出进程
    private boolean reservedFlag = false;
    /**
     * 启动错误观察者.
     */
    private StartupErrorObserver startupErrorObserver = new StartupErrorObserver();
    /** ActionBar更新观察者 */
    private ActionBarUpdateObserver actionBarObserver = new ActionBarUpdateObserver();
    /**
     * 首页升级事件处理
     */
    private UpgradeEventObserver upgradeObserver = new UpgradeEventObserver();
    private DynamicRequestObserver dynamicRequestObserver = new DynamicRequestObserver();
    /**
     * Holds the readiness subscriptions; doDestroy disposes them all so no callback reaches a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private HomeProxy proxyInstance;
    /**
     * Runs doCreate and forwards queued lifecycle callbacks in the order they arrive; see
     * HomeMessageHandler.
     */
    private Handler messageHandler;
    /**
     * Created only when shouldUseMainLooper returns false; doDestroy quits it.
     */
    private HandlerThread virtualMainThread;

    /**
     * Registered in doResume and unregistered in doPause, only when home AI voice is supported. It
     * hides the menu and the voice page while the screensaver runs, and registers the voice page
     * again when the screensaver stops.
     */
    private IScreenSaverStatusDispatcher.IStatusListener screenSaverListener = new IScreenSaverStatusDispatcher.IStatusListener() {
        @Override
        public void onStart() {
            if (menuFloatLayer != null && menuFloatLayer.isShowing()) {
                LogUtils.i(TAG, "ScreenSaver> onStart> menuFloatLayerWindow goto dissmiss");
                menuFloatLayer.dismiss();
            }

            LogUtils.i(TAG, "ScreenSaver> onStart>");
            HomeaiVoiceMMProvider.INSTANCE.getVoiceApi().unregisterWithForceHide("homePage");
        }

        @Override
        public void onStop() {
            LogUtils.i(TAG, "ScreenSaver> onStop> VoiceTransClient.instance().registerPage(homePage)");
            if (homeController != null) {
                PageManager currentPageManager = homeController.getCurrentPageManager();
                // The voice page is registered again only when the current page cannot take focus;
                // a focusable page is left alone.
                if (currentPageManager != null && !currentPageManager.isPageFocusable()) {
                    HomeVoiceRegister.sendRegisterPage();
                }
            }
        }
    };

    /**
     * Confirms exit from the no-ad dialog. It posts two exit pingbacks, the second carrying the
     * time elapsed since life start. Then it either ends the process outright for builds that kill
     * on back, or runs the normal quitApp path.
     */
    private View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //退出流程PingBack上报
            PingBackParams params = new PingBackParams();
            params.add("t", "14")
                    .add("r", "00001");
            PingBack.getInstance().postPingBackToLongYuan(params.build());
            PingBackParams paramsT22 = new PingBackParams();
            paramsT22.add("t", "14")
                    .add("tm", String.valueOf(DeviceUtils.getServerTimeMillis() - DeviceUtils.getLifeStartTime()));
            PingBack.getInstance().postQYPingbackToMirror(paramsT22.build());

            if (Project.getInstance().getBuild().isBackKillProcess()) {
                ProcessHelper2.recordExit();
                AppExitManager.get().exitApp(mContext);
            } else {
                quitApp();
            }

            // Dismissed after the exit work has started; the field is reset so a later back press
            // builds a fresh dialog.
            exitConfirmDialog.dismiss();
            exitConfirmDialog = null;
        }
    };

    private View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitConfirmDialog.dismiss();
            exitConfirmDialog = null;
        }
    };

    /**
     * Returns false for every key, so keys are not consumed here and the dialog's default key
     * handling still applies.
     */
    private DialogInterface.OnKeyListener exitKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int arg1, KeyEvent event) {
            return false;
        }
    };

    /**
     * Runs when the startup preview finishes or is skipped. From here on startUpComplete is true,
     * and the readiness subscriptions and upgrade checks are armed.
     */
    private StartupPresenter.OnPreviewCompleteListener previewCallback = new StartupPresenter.OnPreviewCompleteListener() {
        @Override
        public void onPreviewComplete(boolean completed, int type) {
            LogUtils.i(TAG, "startScreen completed");
            startUpComplete = true;
            HomeConstants.mIsStartPreViewFinished = true;
            // The presenter is dropped after completion, so handleKeyEvent no longer routes keys
            // to it.
            if (startupPresenter != null) {
                startupPresenter.setOnPreviewCompleteListener(null);
                startupPresenter = null;
            }
            // Both events are sticky, so subscribers that register later still receive the
            // completion.
            ExtendDataBus.getInstance().postStickyValue(new PreviewCompleteInfo(completed, type));
            EventBus.getDefault().postSticky(new StartupCompleteEvent());
            // While paused, registration is left to doResume, which registers this observer once
            // startUpComplete is true.
            if (!paused) {
                ExtendDataBus.getInstance().register("dynamic_request_completed", dynamicRequestObserver);
            }
            StartUpCostInfoProvider.getInstance().onPreviewCompleted(SystemClock.elapsedRealtime());
            subscribeFirstPageReady();
            subscribeHomePageReady();
            // contains() keeps the normal_upgrade task from being queued twice.
            if (!PriorityPopManager.get().contains("normal_upgrade")) {
                PriorityPopManager.get().enqueue(PriorityPopTask.normalPriority("normal_upgrade"));
            }
            boolean registered = ExtendDataBus.getInstance().isRegistered("start_up_upgrade_event", upgradeObserver);
            LogUtils.i(TAG, "start onCompleted isregisted STARTUP_UPGRADE_EVENT = ", registered);
            // Registers here only if home is resumed and not yet registered; otherwise doResume
            // registers it on the next resume.
            if (resumed && !registered) {
                ExtendDataBus.getInstance().register("start_up_upgrade_event", upgradeObserver);
                LogUtils.i(TAG, "start onCompleted register = ", "start_up_upgrade_event");
            }
        }
    };

    /**
     * Picks the looper for lifecycle messages. It uses the main looper when shouldUseMainLooper
     * says so; otherwise it starts a dedicated HandlerThread here, so doCreate runs off the main
     * thread.
     */
    public HomeRealActivityProxy() {
        this.proxyInstance = this;
        if (shouldUseMainLooper()) {
            this.messageHandler = new HomeMessageHandler(Looper.getMainLooper());
        } else {
            virtualMainThread = new HandlerThread("Virtual-Main-Flow");
            virtualMainThread.start();
            messageHandler = new HomeMessageHandler(virtualMainThread.getLooper());
        }
    }

    private boolean shouldUseMainLooper() {
        return AlConfig.isAlChanghong() || !FunctionModeTool.get().isSupportAsyncTask();
    }

    /**
     * Parses the launch intent first, so disablePreview, targetPage and backStrategy are known
     * before the view and presenter are built. homeController and tabLayout are still null at this
     * point, so handleIntent skips the page reload and the tab focus.
     */
    @Override
    public void attach(Activity activity, FrameLayout rootView) {
        LogUtils.i(TAG, "[start performance] homeActivity attach");
        ensurePermission(activity);
        Intent intent = IntentWrapper.wrap(activity.getIntent());
        handleIntent(intent, 0);
        // No preview will be drawn, so the window background drawable is removed.
        if (disablePreview) {
            activity.getWindow().setBackgroundDrawable(null);
        }
        // The wrapped intent replaces the activity's own, so later getIntent() calls return the
        // wrapper.
        activity.setIntent(intent);
        super.attach(activity, rootView);
        mContext = activity;
        this.rootView = rootView;
        this.homeLayoutHelper = new HomeLayoutHelper(mContext, this.rootView);

        initActivityLifecycle(activity);
        // lifecycleActive is still false at this point, so the startup error observer gets
        // registered.
        registerErrorObserver();
        LogUtils.i(TAG, "attach", ",context = ", mContext, ", root view = ", this.rootView);
        LogUtils.i(TAG, ", GIT_BRANCH_NAME -> ", "", ", GIT_REVISION -> ", "9237baae", ", GIT_DATE -> ", "Wed Jan 4 16:03:22 2023");
        LogUtils.i(TAG, "COMPILE_MODULE -> ", "f_framework,c_uikit,c_uicomponent,s_share,s_skin,c_common,a_epg_api,a_record_api,a_albumlist_api,a_launcher_api,a_airecog_api,a_opr_account_api,a_opr_api,a_oprlive_api,a_homeaivoice_api,a_appcard_api,a_albumdetail_api,a_pugc_api,a_player_api,a_leakmonitor_api,a_web_api,a_uikit_api,a_danmaku_api,a_setting_api,a_performance_api,external_modules,a_epg,a_player,a_message,a_promotion,a_record,a_pugc,a_uikit,a_albumdetail,a_performance,a_epg_api,a_record_api,a_albumlist_api,a_launcher_api,a_airecog_api,a_opr_account_api,a_player_api,a_web,a_web_api,a_account,a_account_api,a_promotion_api,a_danmaku_api,a_appcenter_api,a_performance_api,a_tob_api,kiwifruit_api,a_tob,a_watchtrack,a_tobvoice,a_toblauncher,a_appcenter");
    }

    /**
     * Only skin setup runs inline. The rest of creation is posted as message 102 carrying the
     * saved state, and HomeMessageHandler turns it into doCreate on its own looper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");

        initSkin();
        Message msg = Message.obtain();
        msg.what = 102;
        msg.obj = savedInstanceState;
        messageHandler.sendMessage(msg);
        // Set at once so the first doResume counts as a fresh start; registerErrorObserver and
        // resumePendingLifecycle then do nothing.
        lifecycleActive = true;
        fpsView = new FpsFloatView(mContext);
    }

    /**
     * Runs doRestart directly once a pause has finished; otherwise it queues message 104 behind
     * any pending lifecycle work.
     */
    @Override
    public void onRestart() {
        if (paused) {
            doRestart();
        } else {
            messageHandler.sendEmptyMessage(104);
        }
    }

    @Override
    public void onStart() {
        ToBCustomUtils.onHomeActivityStarted();
        if (paused) {
            doStart();
        } else {
            messageHandler.sendEmptyMessage(103);
        }
    }

    /**
     * On first launch paused is false, so doResume is queued as message 105 and runs after
     * doCreate. Returning after a pause runs it directly.
     */
    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume ,returned from other page ： " + paused);
        if (paused) {
            doResume();
        } else {
            messageHandler.sendEmptyMessage(105);
        }
    }

    /**
     * resumed becomes true only at the end of doResume, so a pause that arrives before the queued
     * resume has run is queued behind it rather than run early.
     */
    @Override
    public void onPause() {
        if (resumed) {
            doPause();
        } else {
            messageHandler.sendEmptyMessage(106);
        }
    }

    @Override
    public void onStop() {
        if (paused) {
            doStop();
        } else {
            messageHandler.sendEmptyMessage(107);
        }
    }

    /**
     * Destroy runs directly only after doStop has set stopped; otherwise it queues behind the
     * pending messages.
     */
    @Override
    public void onDestroy() {
        if (stopped) {
            doDestroy();
        } else {
            messageHandler.sendEmptyMessage(108);
        }
    }

    /**
     * Helper 操作区
     */
    private void forwardBundleToHelper(Bundle savedInstanceState) {
        // Each of these helper forwarders does nothing when homeLayoutHelper is null, which is the
        // case before attach.
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onCreate(savedInstanceState);
        }
    }

    private void startHomeHelper() {
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onStart();
        }
    }

    private void resumeHomeHelper() {
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onResume();
        }
    }

    private void pauseHomeHelper() {
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onPause();
        }
    }

    private void stopHomeHelper() {
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onStop();
        }
    }

    private void destroyHomeHelper() {
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onDestroy();
        }
    }

    /**
     * Looks up the message module by name on each call; callers use the result without a null
     * check.
     */
    private IMsgApi getMsgApi() {
        return ModuleManager.getModule("Msg", IMsgApi.class);
    }

    /**
     * With the preview disabled, the completion callback is called at once with completed false
     * and type 0, so startup counts as complete without a presenter. Otherwise the presenter
     * reports completion later.
     */
    public void initStartupPresenter() {
        LogUtils.i(TAG, "initBootAdPresenter: mDisablePreview=", disablePreview);
        if (disablePreview) {
            LogUtils.i(TAG, "app not direct start up, not show ad");
            previewCallback.onPreviewComplete(false, 0);
        } else {
            this.startupPresenter = new StartupPresenter(mContext, rootView, previewCallback);
        }
    }

    private void initActivityLifecycle(Activity activity) {
        ActivityLifecycleRegistry.get().register(activity);
    }

    /**
     * Registers only while lifecycleActive is false: in attach before creation, and in doResume
     * after a pause. The observer unregisters itself after its first event.
     */
    private void registerErrorObserver() {
        if (!lifecycleActive) {
            ExtendDataBus.getInstance().register("start_up_error_event", startupErrorObserver);
        }
    }

    /**
     * Delivers the lifecycle events the registry held back, once per pending flag, and only on a
     * resume that follows a pause.
     */
    private void resumePendingLifecycle() {
        if (ActivityLifecycleRegistry.get().hasPending && !lifecycleActive) {
            ActivityLifecycleRegistry.get().hasPending = false;
            ActivityLifecycleRegistry.get().dispatchPending();
        }
    }

    /**
     * Falls back to the component class name when the intent has no action; an explicit intent
     * without an action therefore yields the activity's class name.
     */
    private String getLaunchAction() {
        String action = mContext.getIntent().getAction();
        if (TextUtils.isEmpty(action) && mContext.getIntent().getComponent() != null) {
            action = mContext.getIntent().getComponent().getClassName();
        }
        return action;
    }

    private void initSkin() {
        SkinTransformUtils.getInstance().init();
    }

    /**
     * Synchronized with unregisterQuitReceiver, so registration from the handler thread and
     * removal on destroy cannot interleave. A broadcast with the quit action ends the app through
     * AppExitManager.
     */
    private synchronized void registerQuitReceiver() {
        IntentFilter interFilter = new IntentFilter();
        interFilter.addAction("com.norlelor.video.home.quit");
        screenExitReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                AppExitManager.get().exitApp(mContext);
            }
        };

        mContext.registerReceiver(screenExitReceiver, interFilter);
    }

    private synchronized void unregisterQuitReceiver() {
        if (screenExitReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. That case is ignored, and the field is cleared anyway.
                mContext.unregisterReceiver(screenExitReceiver);
            } catch (IllegalArgumentException e) {
            }
            screenExitReceiver = null;
        }
    }

    /**
     * Starts the controller's business logic. It needs homeController, so doCreate calls it after
     * creating the controller.
     */
    public void releaseController() {
        homeController.startHomeBiz();
    }

    /**
     * The elapsed time is taken on the calling thread, so it reflects the moment of the call
     * rather than when the executor runs. Pingback is then initialized lazily and both reports are
     * sent on the pingback executor.
     */
    private void reportStartPingback() {
        final long tm = DeviceUtils.getServerTimeMillis() - DeviceUtils.getLifeStartTime();
        PingBack.pingBackExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        LazyInitHelper.get().initPingback();
                        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("t", "3").add("r", "00001").add("launcher", PingBackUtils.getLauncherPackageName(AppRuntimeEnv.get().getApplicationContext())).add("td", String.valueOf(tm)).add("autostart", "").add("autostartsetting", Boolean.toString(false)).add("dfp", new AppPreference(mContext, "fingersp").get("fingerspinfo", "")).add("b_switch", CloudConfigTool.toSwitchValue(Project.getInstance().getBuild().isSupportSmallWindowPlay())).add("flash_type", DeviceUtils.getFlashType()).build());

                        PingbackPoster pingback = PingbackPoster.obtain().trimNull(true);
                        pingback.addParam("t", "3");
                        pingback.addParam("tm", String.valueOf(tm));
                        pingback.addParam("autost", Boolean.toString(false));
                        pingback.addParam("sttype", "1");
                        pingback.addParam("unico", DeviceUtils.getDeviceId());
                        // The android id goes through encrypt() instead of addParam(), unlike the
                        // other fields.
                        pingback.encrypt("android_id", PrivacyTVApi.Companion.getInstance().getAndroidId());
                        pingback.send();
                    }
                });
    }

    /**
     * On two listed device models, matched exactly after lowercasing, the process is restarted
     * when home stops, unless the web loader activity is active.
     */
    private void checkDeviceModelRestart() {
        String model = Build.MODEL;
        LogUtils.i(TAG, "model：", model);
        boolean isKillProcess = false;
        String modelLowerCase = model.toLowerCase();
        if ("mibox3".equals(modelLowerCase) || "mibox3s".equals(modelLowerCase)) {
            isKillProcess = true;
        }
        if (homeLayoutHelper != null && isKillProcess && !QBaseActivity.isLoaderWEBActivity) {
            homeLayoutHelper.restartProcess();
        }
    }

    /**
     * 销毁所有的Home Fragment
     */
    private void clearHomeFragments() {
        LogUtils.i(TAG, "#clearHomeFragment");
        FragmentManager fm = mContext.getFragmentManager();
        if (fm != null) {
            // The count is read once, then one entry is popped immediately per pass, so every
            // entry present at the start is removed; for example, 3 entries means 3 pops.
            int numOfFM = fm.getBackStackEntryCount();
            LogUtils.i(TAG, "#clearHomeFragment, numOfFM: ", numOfFM);

            for (int i = 0; i < numOfFM; i++) {
                fm.popBackStackImmediate();
            }
        }

    }

    /**
     * Resets the target page, detail page and source extras on the activity's intent, so a later
     * reuse of that intent does not repeat the same navigation.
     */
    private void clearHomeIntentExtras() {
        if (mContext != null) {
            if (mContext.getIntent() != null) {
                mContext.getIntent().putExtra("home_target_page", -1);
                mContext.getIntent().putExtra("home_detail_page", -1);
                mContext.getIntent().putExtra("openHomeFrom", "");
            }
        }
    }

    /**
     * Inflates the home layout without attaching it and finds the tabs, pager and placeholder. The
     * layout is added to the root view on the UI thread, and the views are handed to the
     * controller. homeController must already exist.
     */
    public void createHomeView() {
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.epg_activity_home_new, rootView, false);
        tabLayout = (HomeTabLayout) layout.findViewById(R.id.epg_home_tab_layout);
        contentPager = (ScrollViewPager) layout.findViewById(R.id.epg_pager);
        placeholderView = layout.findViewById(R.id.epg_placeholder);
        // The placeholder stays focusable only until it first loses focus; after that it turns
        // itself off and drops this listener.
        placeholderView.setOnFocusChangeListener((v, hasFocus) -> {
            LogUtils.i(TAG, "epg_placeholder hasFocus = ", hasFocus);
            if (!hasFocus) {
                placeholderView.setOnFocusChangeListener(null);
                placeholderView.setFocusable(false);
            }
        });
        RunUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int startupViewIndex = findStartupViewIndex();
                // Inserting at the startup view's index pushes that view one slot later, so it is
                // drawn above the home layout. With no startup view, the layout is appended.
                if (startupViewIndex != -1) {
                    LogUtils.i(TAG, "root view add child, position=", startupViewIndex);
                    rootView.addView(layout, startupViewIndex);
                } else {
                    LogUtils.i(TAG, "root view add child");
                    rootView.addView(layout);
                }
                springViewHelper = TabFocusHelper.create(layout.findViewById(R.id.epg_vs_home_spring_view));
            }
        });
        startupView = layout;
        setupHomeController();
    }

    /**
     * Returns the index of the first child tagged startup_view, or -1 when there is none or the
     * root has no children.
     */
    private int findStartupViewIndex() {
        int startupViewIndex = -1;
        if (rootView.getChildCount() > 0) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                if (child != null
                        && "startup_view".equals(child.getTag())) {
                    startupViewIndex = i;
                    break;
                }
            }
        }
        return startupViewIndex;
    }

    /**
     * The enable flag comes from comparing a hidden setting with a fixed string; show() is called
     * whatever the flag's value.
     */
    private void showFpsView() {
        if (fpsView != null) {
            SecretManager secretManager = SecretManager.getInstance();
            boolean fpsShow = "开启".equals(secretManager.getPropString("fps_detect_status"));
            FpsFloatView.setEnable(fpsShow);
            fpsView.show();
        }
    }

    /**
     * Inflates the focus and wave view stubs when they are found; a stub that is not found leaves
     * null, which is passed on to CardFocusHelper.create and to the wave finder.
     */
    private void initCardFocusView() {
        LogUtils.d(TAG, "initCardFocus");
        View cardFocus = null;
        ViewStub focusStub = (ViewStub) mContext.findViewById(R.id.epg_vs_home_focus_view);
        if (focusStub != null) {
            cardFocus = focusStub.inflate();
        }
        //添加Wave效果层
        View waveViewRec = null;
        ViewStub waveStub = (ViewStub) mContext.findViewById(R.id.epg_vs_home_focus_wave);
        if (waveStub != null) {
            waveViewRec = waveStub.inflate();
        }

        cardFocusHelper = CardFocusHelper.create(cardFocus);
        // create may return null, so the settings are applied only to a real helper.
        if (cardFocusHelper != null) {
            cardFocusHelper.setVersion(2);
            cardFocusHelper.setInvisibleMarginTop(ResourceUtil.getDimen(R.dimen.dimen_74dp));
        }

        final View waveViewRecAdd = waveViewRec;
        RunUtil.runOnUiThread(() -> {
            WaveAnimViewFinder.getInstance().setWaveAnimViewFromActivityLayout(waveViewRecAdd, mContext);
        });
    }

    /**
     * IPTV devices defer to IptvHelper, one other device configuration forces the preview off, and
     * every other device keeps the preview.
     */
    private boolean isDisablePreviewDevice() {
        boolean disablePreview = false;

        if (IptvHelper.isIptvDevice()) {
            disablePreview = IptvHelper.disableStartPreview();
        } else if (AlConfig.isAlChanghong()) {
            disablePreview = true;
        }

        return disablePreview;
    }

    /**
     * Reads the launch extras into fields. When the tab layout exists, it then moves focus to the
     * requested tab or to the default tab. onNewIntent is 1 from onNewIntent and 0 from attach,
     * and is only logged.
     */
    private void handleIntent(Intent openIntent, int onNewIntent) {
        if (openIntent != null) {
            clearPageStates();

            openFrom = openIntent.getStringExtra("openHomeFrom");
            // Either the intent flag or the device check is enough to disable the preview.
            disablePreview = openIntent.getBooleanExtra("disable_start_preview", false) || isDisablePreviewDevice();
            int priorityRequestFlag = -1;
            int targetPageId = openIntent.getIntExtra("home_target_page", -1);

            // 判断是否存在要求返回的页面
            backStrategy = openIntent.getStringExtra("backstrategy");

            // Converts a tab id to its index in the current tab list. There is no break, so with
            // duplicate ids the last match wins. For ids [1, 5, 9] and target 5,
            // priorityRequestFlag becomes 1; an id not in the list leaves it at -1.
            if (targetPageId != -1) {
                List<TabModel> tabs = TabDataProvider.getInstance().getTabList();
                int index = 0;
                if (tabs != null) {
                    for (TabModel tab : tabs) {
                        if (targetPageId == tab.getId()) {
                            priorityRequestFlag = index;
                        }
                        index++;
                    }
                }
            }

            if (!"elder_mode".equals(openFrom)) {
                this.targetPage = targetPageId;
            }

            LogUtils.i(TAG, "receive intent: disablePreview = ", disablePreview, "; priority page = ", priorityRequestFlag, "; from = ", openFrom, "; type = ", onNewIntent);
            if (tabLayout != null && tabLayout.getTabAdapter() != null) {
                HomeTabAdapter adapter = tabLayout.getTabAdapter();
                LogUtils.d("HomeRealActivityProxy-focus", "tabFocus");
                // With no matched tab, the default tab is focused only if its index is below the
                // adapter count. A matched index is used only if it is also below that count;
                // otherwise focus is left as it is.
                if (priorityRequestFlag == -1 && tabLayout.getDefaultIndex() < adapter.getCount()) {
                    int focus = tabLayout.getDefaultIndex();
                    LogUtils.d("HomeRealActivityProxy-focus", "tabFocus, default: ", focus);
                    tabLayout.requestTargetTabFocus(focus);
                    // Outside home-version builds, the controller is told the tabs changed after
                    // the focus moves.
                    if (!Project.getInstance().getBuild().isHomeVersion() && homeController != null) {
                        homeController.notifyTabsChanged();
                    }
                } else if (priorityRequestFlag != -1 && priorityRequestFlag < adapter.getCount()) {
                    LogUtils.d("HomeRealActivityProxy-focus", "tabFocus, target: ", priorityRequestFlag);
                    tabLayout.requestTargetTabFocus(priorityRequestFlag);

                    if (!Project.getInstance().getBuild().isHomeVersion() && homeController != null) {
                        homeController.notifyTabsChanged();
                    }
                }
            }
        }

    }

    /**
     * Reloads and then refreshes the current page's presenter. It is skipped when there is no
     * controller or page, as on the first call from attach.
     */
    private void clearPageStates() {
        if (homeController != null && homeController.getCurrentPageManager() != null) {
            homeController.getCurrentPageManager().getPresenterAs(TabPageReloadable.class).reload();
            homeController.getCurrentPageManager().getPresenterAs(TabPageRefreshable.class).refresh();
        }
    }

    /**
     * Back works in tiers. Before startup completes it goes to exit handling. If the current page
     * cannot take focus, focus returns to the tab bar. If focus is in the content, it jumps to the
     * tab bar. Only with focus already on the tabs does back exit or return to the default tab.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.i(TAG, "on back key pressed , mBackStrategyFromOpenApi= ", backStrategy);
        LogUtils.i(TAG, "mIsStartUpComplete=,", startUpComplete);
        if (!startUpComplete) {
            handleBackExit();
            return;
        }
        PageManager currentPageManager = homeController.getCurrentPageManager();
        if (currentPageManager != null && !currentPageManager.isPageFocusable()) {
            currentPageManager.notifyFocusGained();
            tabLayout.requestSelectFocus();
            LogUtils.i(TAG, "request select focus");
        } else if (!tabLayout.hasFocus()) {
            tabLayout.requestSelectFocus();
            homeController.notifyTabsChanged();
            PingBack.getInstance().postPingBackToLongYuan(
                    new PingBackParams().add("r", "back")
                            .add("rpage", "tab_" + HomePingbackData.get().getTabName())
                            .add("block", "back").add("rt", "i")
                            .add("count", HomePingbackData.get().getCount()).add("t", "20")
                            .add("rt", "i").add("rseat", "back").build());
            LogUtils.i(TAG, "back to top");
        } else {
            // A launcher back strategy from the intent, or a session set to return to the launcher
            // or to exit directly, quits at once without a dialog.
            if (!StringUtils.isEmpty(backStrategy) && "launcher".equals(backStrategy)) {
                //返回 Launcher
                quitApp();
            } else if (HomeSessionManager.get().isBackToLauncher()) {
                quitApp();
            } else if (HomeSessionManager.get().isExitDirectly()) {
                quitApp();
            } else if (tabLayout.getDefaultIndex() != tabLayout.getCurSelectedIndex()) {
                //焦点在非默认tab时，返回到默认tab
                LogUtils.i(TAG, "get default focus");
                // On a non-default tab, back first moves to the default tab; a second back from
                // there reaches handleBackExit.
                tabLayout.requestDefaultFocus();
                homeController.hideTabTip();
            } else {
                handleBackExit();
            }
        }
    }

    /**
     * Only non-home-version builds act here. The exit upgrade dialog wins when it is wanted,
     * unless a download is running and the interval has not passed. Otherwise non-operator builds
     * show the ad dialog and operator builds the plain confirm dialog.
     */
    private void handleBackExit() {
        if (!Project.getInstance().getBuild().isHomeVersion()) {
            boolean withinUpgradeInterval = isWithinUpgradeInterval();
            boolean doingDownload = UpgradeManager.get().isDownloading();
            boolean canUpgradeExit = HomeUpgradeModuleUtil.isNeedShowExitUpdateDialog();
            if (canUpgradeExit && !(doingDownload && withinUpgradeInterval)) {
                showExitUpgradeDialog();
            } else {
                boolean operator = Project.getInstance().getBuild().isOperatorVersion();
                if (!operator) {
                    showExitAdDialog();
                } else {
                    showExitConfirmDialog();
                }
            }
        }
    }

    private void showExitAdDialog() {
        // A second back while the ad dialog is up does nothing. The dismiss listener clears the
        // field so the next back can build a new dialog.
        if (exitAdDialog != null && exitAdDialog.isShowing()) {
            return;
        }

        exitAdDialog = new ExitAppDialog(mContext);

        exitAdDialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitApp();
            }
        });

        exitAdDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitAdDialog = null;
            }
        });

        exitAdDialog.show();
    }

    /**
     * 退出无广告
     */
    private void showExitConfirmDialog() {
        // A fresh dialog is built on each call; the key listener is attached after show().
        exitConfirmDialog = new GlobalDialog(mContext);
        exitConfirmDialog.setParams(
                ResourceUtil.getStr(R.string.exit_app_dialog_exit_txt_general),
                ResourceUtil.getStr(R.string.exit_app_dialog_left_btn_txt),
                positiveClickListener,
                ResourceUtil.getStr(R.string.exit_app_dialog_right_btn_txt),
                negativeClickListener, false);
        exitConfirmDialog.show();
        exitConfirmDialog.setOnKeyListener(exitKeyListener);
    }

    /**
     * Tears down the startup loaders, ads, screensaver, cached state and menu data, and sends the
     * quit pingback. appExit2 then chooses between finishing the activity and ending the process;
     * the cleanup after appExit2 is still reached when hot exit only finishes the activity.
     */
    private void quitApp() {
        // The back strategy is applied first, before anything is released.
        OpenPageBackHelper.setStrategy(mContext);

        GetInterfaceTools.getStartupDataLoader().stop();
        ScreenSaverCreator.getIScreenSaver().stop();
        StartupAdManager.get().release();
        AdBootManager.get().release();
        StartUpCostInfoProvider.getInstance().clear();
        HomeObservableManager.getInstance().disposeAll();
        LogoutManager.getInstance().setPendingLogout(false);
        FunctionModeTool.clearFunctionModeData();
        MenuFloatLayerManager.clear();
        //全局退出pb
        GetInterfaceTools.getToBFeatureCenter().sendToBPingback(new Album(), "Quit", "App_Page");
        appExit2();
        SuperMovieState.active = false;
        ScreenSaverCreator.getIScreenSaver().clearScreensaverTempFiles();
        GetInterfaceTools.getIBackgroundManager().clearDefaultDrawable();
        if (Project.getInstance().getBuild().isSupportAndroidTV()) {
            // Notifications are cleared only when the configured recommend count parses to zero or
            // less.
            int androidTvRecommendNumber = StringUtils.parseInt(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getAndroidTVRecommendCount());
            if (androidTvRecommendNumber <= 0) {
                ModuleManagerApiFactory.getAndroidTVApi().clearNotification();
            }
        }
        FontManager.getInstance().clear();
    }

    /**
     * 关闭消息数据库
     */
    private void closeMsgDatabase() {
        MsgDatabaseManager.getInstance(mContext).closeDatabase();
        PushMessageWriteOpenHelper.get().close();
    }

    /**
     * Chooses between hot and cold exit. Hot exit needs isNonCompleteExit and no plugin install;
     * it finishes only the activity and marks a hot exit. Cold exit records the exit and resets
     * the kill flag, then ends the process now, or in doStop when the delay switch is on.
     */
    private void appExit2() {
        LogUtils.i(TAG, "appExit, sPluginApkInstallSuccess -> " + HomeConstants.sPluginApkInstallSuccess);

        // Reset so a later start treats the preview as not finished.
        HomeConstants.mIsStartPreViewFinished = false;

        if (isNonCompleteExit() && !HomeConstants.sPluginApkInstallSuccess) {
            LogUtils.i(TAG, "appExit(), isNonCompleteExit");
            // In mix mode with a pending process kill, even the hot path ends the process.
            if (Project.getInstance().getBuild().isOpenApkMixMode() && OpenApkModeManager.getInstance().isNeedKillProcess()) {
                OpenApkModeManager.getInstance().reset();
                LogUtils.i(TAG, "OpenApkDebug appExit:kill process");
                ProcessHelper2.recordExit();
                AppExitManager.get().exitApp(mContext);
            } else {
                LogUtils.i(TAG, "appExit:finish home");
                ProcessHelper2.recordExit();
                HomeInitHelper.release();

                if (mContext != null) {
                    HomeConstants.exitUnComplete = true;
                    AppExitManager.get().markHotExit();
                    mContext.finish();
                    // The feature center can turn off the exit animation.
                    if (GetInterfaceTools.getToBFeatureCenter().disableActivityExitAnim()) {
                        mContext.overridePendingTransition(0, 0);
                    }
                }
            }
        } else {
            LogUtils.i(TAG, "appExit:cold exit");
            if (Project.getInstance().getBuild().isOpenApkMixMode()) {
                OpenApkModeManager.getInstance().reset();
                LogUtils.i(TAG, "OpenApkDebug appExit:cold exit");
            }
            ProcessHelper2.recordExit();
            setKillFlag(ProcessHelper2.isKillFlag());

            // With the delay switch on, the activity finishes now and delayExit makes doStop end
            // the process later.
            if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch(DELAY_EXIT_DIALOG_SWITCH)) {
                mContext.finish();
                delayExit = true;
            } else {
                AppExitManager.get().exitApp(mContext);
            }
        }

    }

    /**
     * @return true: 组件启动与生命周期均已完成，且允许只结束首页；false: 需要冷退出
     */
    private boolean isNonCompleteExit() {

        boolean notAllComplete = false;

        // A hidden switch that disables hot start forces a cold exit before anything else is
        // checked.
        if (SecretManager.getInstance().getPropOnOff("close_hot_start")) {
            return false;
        }

        int check_complete_flag = ProcessHelper2.getCompleteFlags();

        // Both high bits must be set in the completion flags. 0x30000000 passes; 0x10000000 alone
        // sets notAllComplete and forces a cold exit.
        if ((check_complete_flag & 0x10000000) == 0x10000000
                && (check_complete_flag & 0x20000000) == 0x20000000) {
            LogUtils.i(TAG, "appExit:check and build all complete");
        } else {
            notAllComplete = true;
        }

        boolean intoBackgroundKill = GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("into_background_kill");
        // Hot exit also needs hot exit enabled, no kill flag and a completed startup. Neither the
        // build setting nor the feature switch may ask to kill the process in the background.
        return AppExitManager.isHotExitEnabled() && !notAllComplete && !ProcessHelper2.isKillFlag()
                && startUpComplete && !Project.getInstance().getBuild().isIntoBackgroundKillProcess()
                && !intoBackgroundKill;
    }

    /**
     * Clears the kill flag only when it is currently set; passing false does nothing.
     */
    private void setKillFlag(boolean isKillFlag) {
        if (isKillFlag) {
            ProcessHelper2.setKillFlag(false);
        }
    }

    /**
     * Tags the upgrade pingback with the exit page before showing the exit upgrade dialog, whose
     * exit action runs quitApp through ExitUpdateOperation.
     */
    private void showExitUpgradeDialog() {
        LogUtils.i(TAG, "showExitUpdateDialog()");

        HomeUpgradeModuleUtil.setUpgradePingbackRpage("exit", "update_exit");
        HomeUpgradeModuleUtil.showExitUpdateDialog(mContext, new ExitUpdateOperation(this));
    }

    /**
     * Any touch action other than ACTION_DOWN restarts the screensaver timer; the event is then
     * dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //非按下事件时, 重启屏保
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            ScreenSaverCreator.getIScreenSaver().reStart("NormalModeActivityProxyDispatchTouchEvent");
        }
        boolean result = super.dispatchTouchEvent(event);
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Unless the feature switch is on, the TV input key is swallowed, and so is the search key
        // when ToB voice is unsupported; returning true without dispatching drops them. For
        // example, search with voice unsupported and the switch off returns true here.
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_keycode_INPUT")
                || (event.getKeyCode() != KeyEvent.KEYCODE_TV_INPUT
                && (event.getKeyCode() != KeyEvent.KEYCODE_SEARCH || ModuleConfig.isSupportToBVoice()))) {

            return dispatchKeyInternal(event);
        }
        return true;
    }

    /**
     * Non-down events restart the screensaver and report user activity; down events go to the web
     * state manager first. Either way the handler chain runs next.
     */
    private boolean dispatchKeyInternal(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // 除KEY_DOWN外，其他事件，响应时, 重启屏保
            ScreenSaverCreator.getIScreenSaver().reStart("NormalModeActivityProxybaseDispatchKey");
            GetInterfaceTools.getIFeedbackKeyProcess().dispatchKeyEvent(event, mContext);
            GetInterfaceTools.getActiveStateDispatcher().onUserActive();
        } else {
            WebStateManager.get().onKeyEvent(event);
        }

        handled = handleKeyEvent(event);

        // 收到非确认键时, 关闭投屏服务
        if (MultiScreenManager.getInstance().isOnline()) {
            // Any key other than enter stops an online multi-screen session, whether or not the
            // key was handled.
            if (KeyEvent.KEYCODE_ENTER != event.getKeyCode()) {
                MultiScreenManager.getInstance().stop();
            }
        }

        LogUtils.d(TAG, "baseDispatchKeyEvent finish handled:", handled);
        return handled;
    }

    /**
     * Offers the key to a fixed chain: startup presenter, key event manager, PUGC handler,
     * promotion API, then the current page. The first handler that consumes it ends the chain.
     */
    private boolean handleKeyEvent(KeyEvent event) {
        LogUtils.d("handleKeyEvent, ", event);
        if (startupPresenter != null && startupPresenter.handleKeyEvent(event)) {
            return true;
        }

        if (KeyEventManager.get().dispatchKeyEvent(event)) {
            return true;
        }

        if (PugcManagerProvider.getPugcManager().getEventHandler().dispatchKey(event)) {
            return true;
        }

        if (PromotionApiLocator.getPromotionApi().dispatchKeyEvent(event)) {
            return true;
        }

        // 过滤长按上/下/左/右事件
        if (homeController != null && homeController.isContentReady() && event.getRepeatCount() > 0
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Held arrow keys (repeatCount above 0) are swallowed once content is ready, so only
            // the first press of a hold moves focus.
            return true;
        }

        if (interceptPageKey(event)) {
            return true;
        }

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            operatorPaused = false;
        }

        // Menu opens a menu but still returns false, so the key continues to normal dispatch as
        // well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            handleMenuKey(event);
        }
        return false;
    }

    /**
     * Forwards the key to the current page, returning false when there is no controller or page.
     */
    private boolean interceptPageKey(KeyEvent event) {
        boolean handle = false;
        if (homeController != null && homeController.getCurrentPageManager() != null) {
            handle = homeController.getCurrentPageManager().dispatchKeyEvent(event);
            LogUtils.d(TAG, "interceptPageKeyEvent, page: ", homeController.getCurrentPageManager().getTabTitle(),
                    ", handled: ", handle);
        }
        return handle;
    }

    /**
     * Acts on key down only. It does nothing when a home-version build disables the menu key or a
     * giant screen ad is showing; otherwise the device type decides which menu opens.
     */
    private void handleMenuKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Project.getInstance().getBuild().isHomeVersion() && !Project.getInstance().getBuild().isHomeMenuKeyEnabled()) {
                return;
            }
            if (GiantScreenAdManager.get().isShowing()) {
                return;
            }

            if (!AlConfig.isLanderelDevice()) {
                showMenuFloatLayer();
            } else {
                showRetroMenu();
            }
        }
    }

    /**
     * Opens the alternate menu only when none is open. The dismiss listener clears the field so
     * the next menu key can open another, and restores focus on models whose name contains a
     * listed string.
     */
    private void showRetroMenu() {
        if (menuFloatLayer == null) {
            LogUtils.i(TAG, "MenuFloatLayerWindow goto show");

            //显示对话框
            menuFloatLayer = new RetroMenuFloatLayer(mContext);
            menuFloatLayer.showAt(rootView);
            menuFloatLayer.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LogUtils.i(TAG, "MenuFloatLayerWindow.dismiss()");
                    if (Build.MODEL.toLowerCase().contains("mibox3")) {
                        restoreFocus();
                    }
                    menuFloatLayer = null;
                    LogUtils.i(TAG, "MenuFloatLayerWindow set null");
                }
            });

            //PingBack
            PingBack.getInstance().postPingBackToLongYuan(
                    new PingBackParams().add("r", "menu")
                            .add("block", "menu")
                            .add("rt", "i")
                            .add("rseat", "menu")
                            .add("rpage", "tab_" + HomePingbackData.get().getTabName())
                            .add("count", HomePingbackData.get().getCount())
                            .add("t", "20").build());
            PingBack.getInstance().postQYPingbackToMirror(
                    new PingBackParams().add("ce", PingBackUtils.createEventId())
                            .add("block", "menu")
                            .add("bstp", "1")
                            .add("rseat", "menu")
                            .add("rpage", HomePingbackData.get().getRpageHead() + HomePingbackData.get().getRpageTail())
                            .add("position", "0")
                            .add("t", "20").build());

        } else {
            LogUtils.e(TAG, "onMenuKeyPressed, MenuFloatLayerWindow has not been recycled, ",
                    "menuFloatLayerWindow = ", menuFloatLayer);
        }
    }

    /**
     * Creates a new popup on each menu key and binds it to the controller and the login observer;
     * the observer is unbound when the popup is dismissed.
     */
    private void showMenuFloatLayer() {
        LogUtils.i(TAG, "MenuFloatLayerWindow goto show");

        //显示对话框
        MenuFloatLayerPopup menuFloatLayerWindow = new MenuFloatLayerPopup(mContext);
        loginObserver.bindMenuLayer(menuFloatLayerWindow);
        menuFloatLayer = menuFloatLayerWindow;
        menuFloatLayerWindow.bindHomeController(homeController);
        menuFloatLayer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.i(TAG, "MenuFloatLayerWindow.dismiss()");
                if (Build.MODEL.toLowerCase().contains("mibox3")) {
                    restoreFocus();
                }
                loginObserver.bindMenuLayer(null);
                LogUtils.i(TAG, "MenuFloatLayerWindow set null");
            }
        });
    }

    /**
     * Records the tab source when focus is gained. Before any pause, losing focus parks focus on
     * the placeholder and remembers the view, and regaining it restores that view. After a pause,
     * regaining focus restores focus and clears paused and stopped, which sends later lifecycle
     * callbacks back through the handler.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PingBackUtils.setTabSrc("tab_" + HomePingbackData.get().getTabName());
        }

        LogUtils.i(TAG, "onWindowFocusChanged, hasFocus = ", hasFocus);
        if (!paused) {
            if (!hasFocus) {
                // 失去焦点时，获取当前焦点view，并让mPlaceHolder可以获取焦点
                LogUtils.i(TAG, "onWindowFocusChanged, mRootView.findFocus() = ", rootView.findFocus());
                View focus = rootView.findFocus();
                focusedView = FocusFinder2.findFocusView(mContext, focus);
                // The placeholder becomes focusable and takes focus only when a view to restore
                // was found.
                if (focusedView != null) {
                    placeholderView.setFocusable(true);
                    placeholderView.requestFocus();
                }
            } else {
                // 重新获取焦点时，取回失去焦点时的view
                restoreFocus();
            }
        } else if (hasFocus) {
            restoreFocus();

            paused = false;
            stopped = false;
        }
        // Loading is active exactly while the window has focus.
        LoaderManager.get().setActive(hasFocus);
    }

    /**
     * Works only when a view was remembered. If real focus already sits on a view other than the
     * placeholder, that view keeps it. If the placeholder holds focus, focus goes to the restore
     * target when it is visible and accepts, or else to the selected tab. The placeholder is made
     * non-focusable unless it was itself the target.
     */
    private void restoreFocus() {
        LogUtils.d(TAG, "restoreFocus, mFocusedView: ", focusedView, " tagSelectedIdx == ", tabLayout == null ? "null" : tabLayout.getCurSelectedIndex());
        boolean isFindPlaceHolderViewFocus = false;
        if (focusedView != null) {
            View realFocusedView = rootView.findFocus();
            LogUtils.i(TAG, "focusedView getWindowVisibility: ", focusedView.getWindowVisibility(), ",focusedView:", focusedView, " realFocusView: ", realFocusedView);
            if (realFocusedView != null && realFocusedView != placeholderView) {
                // 真实的焦点在非PlaceholderView上
                LogUtils.d(TAG, "restoreFocus， realFocusedView: ", realFocusedView);
                realFocusedView.requestFocus();
            } else if (placeholderView.isFocusable()) {
                focusedView = FocusFinder2.findRestoreView(focusedView);
                LogUtils.i(TAG, "restoreFocus：mPlaceHolder.isFocusable(), mFocusedView= ", focusedView);
                // The window-visibility check keeps focus off a view that is not shown; a failure
                // falls back to the selected tab.
                if (focusedView.getWindowVisibility() == View.VISIBLE && focusedView.requestFocus()) {
                    LogUtils.i(TAG, "restoreFocus, mFocusedView: ", focusedView);
                    isFindPlaceHolderViewFocus = focusedView == placeholderView;

                    // 焦点恢复之后显示相关的GuideView
                    showGuideView2();
                } else {
                    LogUtils.i(TAG, "restoreFocus, requestTabSelectFocus");
                    if (tabLayout != null) {
                        tabLayout.requestSelectFocus();
                    }
                }
            }
            // Cleared whenever a view was remembered, so the same view is not restored twice.
            focusedView = null;
        }

        // mPlaceHolderView 可以获取焦点时，操作完要恢复
        if (placeholderView != null && !isFindPlaceHolderViewFocus) {
            placeholderView.setFocusable(false);
        }
    }

    /**
     * Shows the guide only when the focused view's grandparent is an HScrollView.
     */
    private void showGuideView2() {
        if (focusedView != null && focusedView.getParent() != null && focusedView.getParent().getParent() instanceof HScrollView) {
            ((HScrollView) focusedView.getParent().getParent()).showGuideView();
        }
    }

    /**
     * Shared by the home key and onNewIntent: it closes the menu and the exit ad dialog and pauses
     * the content. If startup has not finished and the feature switch asks for it, the process
     * ends.
     */
    private void onHomeKeyPressed2() {
        LogUtils.i(TAG, "onHomeKeyPressed()");

        if (menuFloatLayer != null && menuFloatLayer.isShowing()) {
            LogUtils.i(TAG, "onHomeKeyPressed() goto dissmiss");
            menuFloatLayer.dismiss();
        }

        if (null != exitAdDialog && exitAdDialog.isShowing()) {
            exitAdDialog.dismiss();
        }

        if (homeController != null) {
            homeController.pauseContent();
        }
        if (!startUpComplete && GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("kill_when_back_home_and_start_ad_unfinsh")) {
            LogUtils.i(TAG, "onHomeKeyPressed kill when mIsStartUpComplete false");
            ProcessHelper2.recordExit();
            AppExitManager.get().exitApp(mContext);
        }
    }

    /**
     * Order matters: focus is reset and overlays closed first, then handleIntent runs with type 1.
     * The tabs exist by now, so the requested tab gets focus, and then lifecycle listeners receive
     * the intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Intent wrapper = IntentWrapper.wrap(intent);
        super.onNewIntent(wrapper);
        LogUtils.i(TAG, "onNewIntent()");
        resetFocus();
        onHomeKeyPressed2();
        handleIntent(wrapper, 1);
        ActivityLifeCycleDispatcher.get().onNewIntent(wrapper);
    }

    @Override
    public void finish() {
        LogUtils.i(TAG, "finish()");
        if (homeLayoutHelper != null) {
            homeLayoutHelper.onFinish();
        }
    }

    /**
     * Home-version builds only: when the tabs do not have focus the controller is told the tabs
     * changed, and focus then moves to the default tab.
     */
    private void resetFocus() {
        if (Project.getInstance().getBuild().isHomeVersion()) {
            if (tabLayout != null) {
                if (!tabLayout.hasFocus()) {
                    LogUtils.i(TAG, "reset> mHomeController.backToTop() ");
                    homeController.notifyTabsChanged();
                }
                tabLayout.requestDefaultFocus();
            }
        }
    }

    /**
     * 安卓6.0 动态申请权限
     */
    private void ensurePermission(Activity activity) {
        // Skipped while the startup animation is needed; any other failure is logged and does not
        // stop attach.
        if (StartupAnimHelper.needAnimation()) {
            LogUtils.i(TAG, "dynamicPermissionRequest-1 need animation");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && IoUtils.shouldRequestPermission()) {
                ImsgPermissionHelper.getInstance().requestPermission(activity);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "dynamicPermissionRequest error : " + e.getMessage());
        }
    }

    /**
     * 首页第一页数据就绪
     */
    private void subscribeFirstPageReady() {
        // Calls onHomeInitReady one second after each first-page-finished value, on the main
        // thread; the subscription is held in disposables.
        disposables.add(HomeObservableManager.getInstance().firstPageFinishedObservable.create().delay(DEFAULT_CHECK_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean firstPageReady) {
                                LogUtils.i(TAG, "onFirstPageReady, isStartUpComplete: ", startUpComplete);
                                onHomeInitReady();
                            }
                        }, RxDisposer.errorConsumer()));

    }

    /**
     * 首页数据就绪
     * 显示控件(如FocusView)
     */
    private void subscribeHomePageReady() {
        // Waits for the first true value. False values are ignored; the first true builds the card
        // focus view and the FPS view and then disposes the subscription, so this work runs once.
        HomeObservableManager.getInstance().behaviorFirstPageObservable.create().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                disposables.add(d);
            }

            @Override
            public void onNext(Boolean isHomePageCanReq) {
                LogUtils.i(TAG, "onHomePageReady, isStartUpComplete: ", startUpComplete);
                if (!isHomePageCanReq) {
                    return;
                }
                initCardFocusView();
                showFpsView();
                RxDisposer.dispose(disposable);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Work done once the home is ready: an account check for non-operator builds, the screensaver
     * start, and a runner for the msg_dialog pop task that reports completion to the message
     * module and finishes the task.
     */
    private void onHomeInitReady() {
        LogUtils.i(TAG, "onHomeInitReady");
        if (!Project.getInstance().getBuild().isOperatorVersion()) {
            LogUtils.d(TAG, "onHomeInitReady → checkUserInfo");
            AccountApiProvider.get().checkUserInfo(mContext.getApplicationContext(), "homeinitready_renew");
        }
        //处理屏保启动逻辑
        ScreenSaverCreator.getIScreenSaver().StartSS(HomeScreenSaverHelper.getStartParam());
        PriorityPopManager.get().registerTask("msg_dialog", new Runnable() {
            @Override
            public void run() {
                getMsgApi().otherDialogCompleted();
                PriorityPopManager.get().finish("msg_dialog");
            }
        }, 1);

        // Passes the current resumed flag, so the module knows whether home is in the foreground
        // right now.
        getMsgApi().setHomeActivityFlag(resumed, mContext);
        AccountApiProvider.get().onHomeReady(mContext);
        AccountApiProvider.get().preload();
    }

    /**
     * Applies the server-side parallel session setting to the web engine.
     */
    private void initWebParallel() {
        boolean enableParallelSession = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableWebParallelSession();
        LogUtils.i("HomeRealActivityProxy", "initWebViewParallelSession, value is ", enableParallelSession);
        ParallelEngine.getInstance().setParallelSessionEnabled(enableParallelSession);
    }

    private void enableWebDebug() {
        if (Project.getInstance().getBuild().isApkTest()) {
            WebConfig.setContentsDebuggingEnabled(true);
        }
    }

    /**
     * Offers an upgrade after returning home. Every guard must pass: back home, no download
     * running, an update available, upgrades enabled, interval elapsed and no dialog showing. The
     * sticky upgrade event is then removed so the observer does not show the same prompt again.
     */
    private void showBackHomeUpgrade() {
        boolean doingUpgrade = UpgradeManager.get().isDownloading();
        LogUtils.i(TAG, "showBackHomeUpgradeDialog mIsBackHome = ", isBackHome);
        if (!isBackHome || doingUpgrade) {
            return;
        }

        if (!HomeUpgradeModuleUtil.hasUpdate()) {
            return;
        }

        if (!UpgradeManager.get().isUpgradeEnabled()) {
            return;
        }

        LogUtils.i(TAG, "BuildConfig.KIWIFRUIT_API_MODE = ", false);

        // 判断是否处于更新间隔时间内
        if (isWithinUpgradeInterval()) {
            return;
        }

        // 判断是否在显示弹框，如已在显示，则直接return
        if (HomeUpgradeModuleUtil.isShowingDialog()) {
            return;
        }

        UpdatePingbackUtil.clearFlag("key_new_version");
        ExtendDataBus.getInstance().removeStickyName("start_up_upgrade_event");
        showUpgradeDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult, requestCode=", requestCode, ", resultCode=", resultCode);
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onActivityResult(requestCode, resultCode, data);
        // Request code 5 triggers the mode switch work, but only in mix mode.
        if (requestCode == 5) {
            LogUtils.i(TAG, "OpenApkDebug onActivityResult login mode switch openapk");
            if (Project.getInstance().getBuild().isOpenApkMixMode()) {
                OpenApkModeManager.getInstance().doSwitchModeWork();
            }
        }
        ActivityLifeCycleDispatcher.get().onActivityResult(requestCode, resultCode, data);
        PugcManagerProvider.getPugcManager().getEventHandler().onActivityResult(mContext, requestCode, resultCode, data);
        if (ModuleConfig.isHuawei()) {
            ModuleManagerApiFactory.getHuaweiApi().onHuaweiPurchaseActivityResult(mContext, requestCode, resultCode, data);
        }
    }

    /**
     * After startup, queues the normal_upgrade pop task if it is not already queued, first
     * resetting a state of 3 to 0. The dialog itself is shown in every case, with the rpage from
     * getUpgradeRpage.
     */
    protected void showUpgradeDialog() {
        LogUtils.i(TAG, "show upgrade dialog");
        PriorityPopManager priorityPop = PriorityPopManager.get();
        if (startUpComplete && !priorityPop.contains("normal_upgrade")) {
            //state 为 3 时重置后重新加入队列
            if (priorityPop.getState("normal_upgrade") == 3) {
                priorityPop.setState("normal_upgrade", 0);
            }
            PriorityPopTask task = PriorityPopTask.normalPriority("normal_upgrade");
            priorityPop.enqueue(task);
        }

        HomeUpgradeModuleUtil.setUpgradePingbackRpage("home", getUpgradeRpage());
        HomeUpgradeModuleUtil.showDialogAndStartDownload(true, mContext, false, new UpgradeExitOperation(this));
    }

    /**
     * Returns true, which suppresses the prompt, when config is missing, the interval is zero or
     * less, or the last prompt was shown within the interval. For example, 30 minutes gives
     * 1,800,000 ms; if the last prompt was 40 minutes ago, 2,400,000 is larger and the result is
     * false.
     */
    private boolean isWithinUpgradeInterval() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (result == null) {
            return true;
        }
        long intervalTime = result.getShowDialogIntervalTime();
        LogUtils.i(TAG, "isLessThanIntervalTime intervalTime = ", intervalTime, "分钟");

        if (intervalTime <= 0) {
            return true;
        }

        long lastShowTime = HomeUpgradeModuleUtil.getLastShowDialogTime();
        LogUtils.i(TAG, "isLessThanIntervalTime lastShowTime = ", lastShowTime, "  单位：毫秒");
        if (System.currentTimeMillis() - lastShowTime > intervalTime * 60000L) {
            LogUtils.i(TAG, "isLessThanIntervalTime 大于时间间隔");
            return false;
        } else {
            LogUtils.i(TAG, "isLessThanIntervalTime 小于时间间隔");
        }
        return true;
    }

    /**
     * Returns back_home after a return to home, and update_home otherwise.
     */
    protected String getUpgradeRpage() {
        String rpage;
        if (isBackHome) {
            rpage = "back_home";
        } else {
            rpage = "update_home";
        }
        return rpage;
    }

    /**
     * Creates the monitor at most once. Home-version builds post a home_press event for other code
     * to handle; other builds handle the press here.
     */
    private void registerHomeKey2() {
        LogUtils.i(TAG, "registerHomeKey()");
        if (homeKeyMonitor == null) {
            homeKeyMonitor = new HomeKeyMonitor(new HomeKeyMonitor.OnHomeKeyListener() {
                @Override
                public void onHomeKeyPressed() {
                    LogUtils.i(TAG, "HomeMonitor home key pressed");
                    if (Project.getInstance().getBuild().isHomeVersion()) {
                        ExtendDataBus.getInstance().postName("home_press");
                    } else {
                        onHomeKeyPressed2();
                    }
                }
            }, mContext);
        }
    }

    private void unregisterHomeKey2() {
        LogUtils.i(TAG, "unregisterHomeKey()");
        if (homeKeyMonitor != null) {
            homeKeyMonitor.release();
            homeKeyMonitor = null;
        }
    }

    /**
     * With home AI voice supported, the base list is used. Otherwise each tab title becomes a
     * voice command that focuses that tab's index, and an empty or null tab list yields an empty
     * list.
     */
    @Override
    public List<AbsVoiceAction> getSupportedVoices() {
        LogUtils.i(TAG, "getSupportedVoices()");
        if (ModuleConfig.isSupportHomeaiVoice()) {
            return super.getSupportedVoices();
        }
        List<AbsVoiceAction> actions = new ArrayList<>();
        List<TabModel> tabs = TabDataProvider.getInstance().getTabList();
        if (!ListUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                TabModel tab = tabs.get(i);
                actions.add(CreateInterfaceTools.createVoiceCommon().createVoiceAction(tab.getTitle(), new VoiceTabAction(i), KeyWordType.DEFAULT));
            }
        }
        LogUtils.i(TAG, "getSupportedVoices(), action.size = ", actions.size());
        return actions;
    }

    /**
     * Needs homeController and the views from createHomeView. It builds the tabs for targetPage,
     * then hands over the views.
     */
    public void setupHomeController() {
        homeController.startBuildHomeTab(targetPage);
        homeController.onHomeViewReady(rootView, startupView, tabLayout, contentPager);
    }

    /**
     * Runs on messageHandler's looper, which may not be the main thread, so view work inside it is
     * posted to the UI thread. Order matters: the controller must exist before createHomeView,
     * which calls setupHomeController.
     */
    private void doCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "do create");
        long startTime = SystemClock.elapsedRealtime();
        // Sets the life start time only when it is unset (negative); it is set again further down.
        if (DeviceUtils.getLifeStartTime() < 0L) {
            DeviceUtils.setLifeStartTime(DeviceUtils.getServerTimeMillis());
        }
        // Any pending foreground check job is cancelled before home starts.
        JobManager.getInstance().cancelJobById(R.id.task_ForegroundCheck);
        if (!AutoTestConfig.isAutoTesting() && ModuleConfig.isSupportLeakMonitor()) {
            LeakMonitorApiProvider.getLeakMonitorApi().startLoop(5000L);
        }
        DataLoaderFlags.homeCreated = true;
        initGiantAd();
        homeController = new HomeController(mContext, this);
        enqueueHomeDataJob(targetPage, mContext);
        createHomeView();
        initStartupPresenter();
        initPriorityPopManager();
        // Reset to now after view and presenter setup, so later elapsed-time pingbacks count from
        // this point.
        DeviceUtils.setLifeStartTime(DeviceUtils.getServerTimeMillis());
        HomeSessionManager.get().init(mContext);
        GetInterfaceTools.getIActionManager().setLaunchAction(getLaunchAction());
        AppRuntimeEnv.get().setIsHomeStarted(true);
        forwardBundleToHelper(savedInstanceState);
        ActionBarVipTipManager.getInstance().appLaunch();
        HomeUpgradeModuleUtil.reset();
        UpgradeManager.get().init();
        // A fresh create is not a return to home, so the back-home upgrade prompt stays off.
        isBackHome = false;
        releaseController();
        LogUtils.i(TAG, "app start mode = ", StartModeHelper.isPluginMode ? "plugin mode" : "one mode");
        registerHomeKey2();
        if (ModuleConfig.isSupportToBVoice()) {
            ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi().onCreate(mContext);
        }
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onCreate(mContext);
        RunUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetInterfaceTools.getToBFeatureCenter().showToBManufacturer(mContext, rootView);
            }
        });
        if (AlConfig.isLanderelDevice()) {
            EpgMMProvider.INSTANCE.getAlLandeRelApi().notifyEvent(mContext, 0);
        }
        lifecycleActive = true;
        reportStartPingback();
        registerQuitReceiver();
        loginObserver = new LoginRefreshObserver();
        LoginCallbackRecorder.get().addListener(loginObserver);
        // Registered here so an upgrade event posted during startup is received. doPause removes
        // it, and doResume registers it again once startup has completed.
        ExtendDataBus.getInstance().register("start_up_upgrade_event", upgradeObserver);
        LogUtils.i(TAG, "home activity create cost ", SystemClock.elapsedRealtime() - startTime, " ms");
    }

    /**
     * With no preview there is no giant ad, so loading is cancelled and cleared. Otherwise the ad
     * manager starts and the boot ad job runs on a background thread.
     */
    private void initGiantAd() {
        if (disablePreview) {
            GiantAdManager.get().cancelLoad();
            GiantAdManager.get().clear();
        } else {
            GiantScreenAdManager.get().init(mContext);
            JobManager.getInstance().enqueue(new JobRequest.Builder().setTaskPriority(JobPriority.NORMAL)
                    .setThread(RunningThread.BACKGROUND_THREAD).addJob(new AdBootJob()).build());
        }
    }

    /**
     * HIGH priority, so the home data for the target tab is loaded ahead of normal jobs.
     */
    private void enqueueHomeDataJob(int targetTabId, Activity activity) {
        JobRequest jobRequest = new JobRequest.Builder().addJob(new HomeDataTask(targetTabId, activity)).setTaskPriority(JobPriority.HIGH).build();
        JobManager.getInstance().enqueue(jobRequest);
    }

    /**
     * Queues the home pop-ups, and its listener tells the giant ad manager when the giant_ad pop
     * starts. Timed tasks carry their limit: giant_ad 30000, force_upgrade 3000000 outside
     * home-version builds, and inactive_user_dialog 300000; the rest have none.
     */
    private void initPriorityPopManager() {
        PriorityPopManager.get().init(mContext);
        PriorityPopManager.get().addListener(new PriorityPopListener() {
            @Override
            public void onPopStart(String tag) {
                if ("giant_ad".equals(tag)) {
                    GiantAdManager.get().setPopStarted(true);
                }
            }
        });
        if (!disablePreview && Project.getInstance().getBuild().enableGiantAd()) {
            PriorityPopManager.get().enqueue(PriorityPopTask.normalPriorityTimed("giant_ad", 30000L));
        }
        LogUtils.d(TAG, "#initPriorityPopManager, enableHomeDialog: ", true);
        if (Project.getInstance().getBuild().isHomeVersion()) {
            PriorityPopManager.get().enqueue(PriorityPopTask.highPriority("force_upgrade"));
        } else {
            PriorityPopManager.get().enqueue(PriorityPopTask.highPriorityTimed("force_upgrade", 3000000L));
        }
        // The inactive-user dialog is queued only with lottery support and the full-screen login
        // guide turned off.
        if (FunctionModeTool.get().isSupportLottery()
                && !FullScreenLoginGuideManager.get().isEnabled()) {
            PriorityPopManager.get().enqueue(PriorityPopTask.lowPriorityTimed("inactive_user_dialog", 300000L));
        }
        PriorityPopManager.get().enqueue(PriorityPopTask.lowPriority("msg_dialog"));
    }

    /**
     * Runs the base and helper start, then notifies the observables, lifecycle listeners, network
     * and pingback holders, and the ToB listeners.
     */
    private void doStart() {
        super.onStart();
        startHomeHelper();
        LogUtils.i(TAG, "onStart");
        HomeObservableManager.getInstance().onHomeStart();
        ActivityLifeCycleDispatcher.get().onStart();
        NetworkStatePresenter.getInstance().setContext(mContext);
        PingbackContextHolder.get().init(mContext);
        if (ModuleConfig.isSupportToBVoice()) {
            ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi().onStart(mContext);
        }
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onStart(mContext);
        LogUtils.i(TAG, "onStart finish");
    }

    /**
     * Marks a return to an existing home, so doResume and showBackHomeUpgrade treat it as one.
     */
    private void doRestart() {
        LogUtils.i(TAG, "onRestart");
        isBackHome = true;
        super.onRestart();
    }

    /**
     * Resume work. Observers that need a finished startup are registered only when startUpComplete
     * is true. resumed is set near the end, so a pause that arrives earlier is queued.
     */
    private void doResume() {
        LogUtils.i(TAG, "do resume");
        LogUtils.i(TAG, "Thread.currentThread().getPriority() = ", Thread.currentThread().getPriority());
        AppRuntimeEnv.get().setIsHomeStarted(true);
        super.onResume();
        resumeHomeHelper();
        // Content resumes here only on the first resume after creation, because lifecycleActive is
        // false after any pause.
        if (lifecycleActive) {
            if (homeController != null) {
                homeController.resumeContent();
            }
        }
        HomeObservableManager.getInstance().onHomeResume();
        boolean doingDownload = UpgradeManager.get().isDownloading();
        boolean upgradeEnabled = UpgradeManager.get().isUpgradeEnabled();
        // If an upgrade dialog is already showing on return, only its pingback rpage is updated
        // rather than showing another.
        if (isBackHome && !doingDownload && upgradeEnabled && HomeUpgradeModuleUtil.isShowingDialog()) {
            LogUtils.i(TAG, "isShowingDialog=== true");
            HomeUpgradeModuleUtil.setUpgradePingbackRpage("home", getUpgradeRpage());
        }
        ActivityLifeCycleDispatcher.get().onResume();
        registerErrorObserver();
        GiantScreenAdManager.get().onResume();
        if (startUpComplete) {
            ExtendDataBus.getInstance().register("dynamic_request_completed", dynamicRequestObserver);
            ExtendDataBus.getInstance().register("start_up_upgrade_event", upgradeObserver);
            getMsgApi().setHomeActivityFlag(true, mContext);
            ExtendDataBus.getInstance().register("update_action_bar", actionBarObserver);
        }
        // Operator builds register their observers here and remove them in doPause.
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).registerCheckObserver(mContext);
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).registerAlertObserver(mContext);
            if (Project.getInstance().getBuild().isSupportThirdAuth()) {
                ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).registerAuthComplete(mContext);
            }
            if (ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).isSupportRemoveCard()) {
                ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).registerRemoveCardObserver(mContext);
            }
            OperatorActionBarHelper.refresh();
        }
        Project.getInstance().getConfig().initHomeStart(mContext);
        LoaderManager.get().setActive(true);
        PingBackUtils.setTabSrc("tab_" + HomePingbackData.get().getTabName());
        if (ModuleConfig.isSupportHomeaiVoice()) {
            ScreenSaverHandler.registerStatusListener(screenSaverListener);
        }
        if (ModuleConfig.isSupportToBVoice()) {
            ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi().onResume(mContext);
        }
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onResume(mContext);
        GetInterfaceTools.getToBFeatureCenter().registerAuthComplete(mContext);
        // The background is set only on the first resume after creation.
        if (lifecycleActive) {
            GetInterfaceTools.getIBackgroundManager().setBackground(mContext);
        }
        if (LogoutManager.getInstance().hasPendingLogout()) {
            LogoutManager.getInstance().handlePendingLogout(mContext);
        }
        LogoutManager.getInstance().onHomeResume(mContext);
        resumePendingLifecycle();
        updateTabs();
        updateHistory();
        if (fpsView != null) {
            fpsView.show();
        }
        CNEBManager.INSTANCE.onActivityResumed(mContext);
        showBackHomeUpgrade();
        resumed = true;
        // The account module is told of the resume only when no upgrade dialog is showing.
        if (!HomeUpgradeModuleUtil.isShowingDialog()) {
            AccountApiProvider.get().onHomeResumed();
        }
        LogUtils.i(TAG, "onResume finish");
    }

    /**
     * Clears isBackHome, deactivates loaders and may restart the process on the listed models.
     * With the into-background switch on and the app judged to be in the background, it quits, and
     * a pending delayed exit ends the process here.
     */
    private void doStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop");
        isBackHome = false;
        stopHomeHelper();
        HomeObservableManager.getInstance().onHomeStop();
        LoaderManager.get().setActive(false);
        ActivityLifeCycleDispatcher.get().onStop();
        checkDeviceModelRestart();
        ToBCustomUtils.onHomeActivityStopped();
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("into_background_kill")
                && ToBCustomUtils.isAppInBackgroundKill(mContext)) {
            quitApp();
        }
        if (delayExit) {
            AppExitManager.get().exitApp(mContext);
        }
        CNEBManager.INSTANCE.onActivityStopped(mContext);
        stopped = true;
    }

    /**
     * Unregisters the bus observers and operator observers that resume registers, and clears
     * resumed and lifecycleActive. paused is set last, so the direct-call paths open only once the
     * pause is done.
     */
    private void doPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
        resumed = false;
        pauseHomeHelper();
        HomeObservableManager.getInstance().onHomePause();
        NetworkStatePresenter.getInstance().onStop();
        lifecycleActive = false;
        ExtendDataBus.getInstance().unRegister("start_up_error_event", startupErrorObserver);
        ExtendDataBus.getInstance().unRegister("update_action_bar", actionBarObserver);
        ExtendDataBus.getInstance().unRegister("start_up_upgrade_event", upgradeObserver);
        ExtendDataBus.getInstance().unRegister("dynamic_request_completed", dynamicRequestObserver);
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).unRegisterCheckObserver(mContext);
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).unRegisterAlertObserver(mContext);
            if (Project.getInstance().getBuild().isSupportThirdAuth()) {
                ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).unRegisterAuthComplete(mContext);
            }
            if (ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).isSupportRemoveCard()) {
                ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).unRegisterRemoveCardObserver(mContext);
            }
            operatorPaused = true;
        }
        if (ModuleConfig.isSupportToBVoice()) {
            ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi().onPause(mContext);
        }
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onPause(mContext);
        GetInterfaceTools.getToBFeatureCenter().unRegisterAuthComplete(mContext);
        Project.getInstance().getConfig().initHomeEnd();
        ActivityLifeCycleDispatcher.get().onPause();
        getMsgApi().setHomeActivityFlag(false, null);
        if (ModuleConfig.isSupportHomeaiVoice()) {
            ScreenSaverHandler.unregisterStatusListener(screenSaverListener);
        }
        if (Project.getInstance().getBuild().isOpenApkMixMode()) {
            OpenApkModeManager.getInstance().updatePreference();
        }
        if (fpsView != null) {
            fpsView.hide();
        }
        paused = true;
        AppRuntimeEnv.get().setIsHomeStarted(false);
        LogUtils.i(TAG, "onPause finish");
    }

    /**
     * Tears down everything tied to this activity: subscriptions, caches, receivers, observers,
     * databases and helpers. It also resets the life start time to -1 so the next create sets it
     * fresh, and quits the virtual main thread if one was made.
     */
    private void doDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy...");
        ActionBarManager.get().destroy();
        GiantScreenAdManager.get().onDestroy();
        // Pushes false so the behavior observable no longer holds a true value for a later
        // subscriber.
        HomeObservableManager.getInstance().behaviorFirstPageObservable.call(false);
        RxDisposer.disposeAll(disposables);
        SkinTransformUtils.getInstance().release();
        UikitGlobalCache.get().clear();
        destroyHomeHelper();
        ScreenSaverCreator.getIScreenSaver().cleanReference();
        ActivityLifeCycleDispatcher.get().onDestroy();
        StartupAdHolder.get().clear();
        if (TabFocusHelper.get(mContext) != null) {
            TabFocusHelper.get(mContext).clear(mContext);
        }
        if (cardFocusHelper != null) {
            cardFocusHelper.destroy();
        }
        AppRuntimeEnv.get().setIsHomeStarted(false);
        GetInterfaceTools.getActionBarVipTipManager().appExit();
        unregisterQuitReceiver();
        ExtendDataBus.getInstance().unRegister("start_up_upgrade_event", upgradeObserver);
        ExtendDataBus.getInstance().onDestroy();
        // Sticky events such as StartupCompleteEvent are removed, so a new instance does not
        // receive them.
        EventBus.getDefault().removeAllStickyEvents();
        unregisterHomeKey2();
        closeMsgDatabase();
        if (ModuleConfig.isSupportToBVoice()) {
            ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi().onDestroy(mContext);
        }
        GetInterfaceTools.getToBFeatureCenter().getActivityLifeCycle().onDestroy(mContext);
        if (Project.getInstance().getBuild().isOpenApkMixMode()) {
            OpenApkModeManager.getInstance().reset();
        }
        PingbackShare.clearBiPreference();
        PromotionApiLocator.getPromotionApi().release();
        clearHomeIntentExtras();
        clearHomeFragments();
        WaveAnimViewFinder.getInstance().removeLayoutWaveView(mContext);
        ActivityLifecycleRegistry.get().unregister(mContext);
        LoginCallbackRecorder.get().removeListener(loginObserver);
        PingBack.getInstance().clear();
        HomeDataCache.get().clearAllMemCache();
        DeviceUtils.setLifeStartTime(-1L);
        GetInterfaceTools.getIHistoryCacheManager().onAppDestory();
        PrivacyPolicyManager.INSTANCE.clearPendingCallbacks();
        TopBarStatusManager.INSTANCE.reset();
        VipRemindModel.INSTANCE.release();
        CNEBManager.INSTANCE.clearActivityRef();
        dismissExitDialogDelayed();
        if (virtualMainThread != null) {
            virtualMainThread.quit();
        }
        LogUtils.i(TAG, "onDestroy finish");
    }

    /**
     * Only with the delay switch on: the ad dialog may still be open after finish, so it is
     * dismissed here, and any error is logged.
     */
    private void dismissExitDialogDelayed() {
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch(DELAY_EXIT_DIALOG_SWITCH)) {
            if (exitAdDialog != null) {
                try {
                    exitAdDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e(TAG, "delay dismiss exitDialog error: ", e.getMessage());
                }
            }
        }
    }

    /**
     * Skips the refresh while the blocker is set; otherwise it queues a tab info job.
     */
    private void updateTabs() {
        if (TabUpdateBlocker.instance.isBlocked()) {
            LogUtils.d(TAG, "updateTab: Stop update tab, reason=", TabUpdateBlocker.instance.getReason());
            return;
        }
        JobManager.getInstance().enqueue(new JobRequest.Builder().addJob(new TabInfoTask(true)).build());
    }

    private void updateHistory() {
        GetInterfaceTools.getIHistoryCacheManager().updateHistoryForHome();
    }

    @Override
    public String getProxyType() {
        return "normal_type";
    }

    /**
     * Static, holding the popup only through a weak reference, so it keeps neither the activity
     * nor an old popup alive. bindMenuLayer(null) leaves a reference to null, which onLogin
     * ignores.
     */
    private static class LoginRefreshObserver implements LoginCallbackRecorder.LoginCallbackRecorderListener {
        private WeakReference<MenuFloatLayerContract.LoginRefreshView> menuLayerRef;

        public void bindMenuLayer(MenuFloatLayerContract.LoginRefreshView menuLayer) {
            menuLayerRef = new WeakReference<>(menuLayer);
        }

        @Override
        public void onLogin(String from) {
            if (menuLayerRef != null) {
                MenuFloatLayerContract.LoginRefreshView menuLayer = menuLayerRef.get();
                if (menuLayer != null) {
                    menuLayer.refreshOnLogin();
                }
            }
        }

        @Override
        public void onLogout(String from) {
            LogUtils.i(TAG, "refresh-page, user logout, update dataFrom value!");
        }
    }

    /**
     * Message 102 runs doCreate on this handler's own looper; 103 to 108 post doStart, doRestart,
     * doResume, doPause, doStop and doDestroy to the UI thread. Messages are handled one at a time
     * in send order, so a queued callback is not posted until doCreate has returned.
     */
    private class HomeMessageHandler extends Handler {
        public HomeMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    doCreate((Bundle) msg.obj);
                    break;
                case 103:
                    LogUtils.w(TAG, "it works in abnormal situation！！，just execution order be guaranteed,activity lifecycle not be guaranteed");
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doStart();
                        }
                    });
                    break;
                case 104:
                    LogUtils.w(TAG, "it works in abnormal situation！！，just execution order be guaranteed,activity lifecycle not be guaranteed");
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doRestart();
                        }
                    });
                    break;
                case 105:
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doResume();
                        }
                    });
                    break;
                case 106:
                    LogUtils.w(TAG, "it works in abnormal situation！！，just execution order be guaranteed,activity lifecycle not be guaranteed");
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doPause();
                        }
                    });
                    break;
                case 107:
                    LogUtils.w(TAG, "it works in abnormal situation！！，just execution order be guaranteed, activity lifecycle not be guaranteed");
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doStop();
                        }
                    });
                    break;
                case 108:
                    LogUtils.w(TAG, "it works in abnormal situation！！，just execution order be guaranteed, activity lifecycle not be guaranteed");
                    RunUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doDestroy();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Focuses the tab at the stored index when a voice command matches; it does nothing before the
     * tab layout exists.
     */
    private class VoiceTabAction implements Runnable {
        private int tabIndex;

        VoiceTabAction(int tabIdx) {
            tabIndex = tabIdx;
        }

        @Override
        public void run() {
            if (tabLayout != null) {
                LogUtils.i(TAG, "voice reset> mHomeController.backToTop()");
                homeController.notifyTabsChanged();
                tabLayout.requestTargetTabFocus(tabIndex);
            }
        }
    }

    /**
     * Upgrade dialog actions: exit runs quitApp on the proxy, and cancel does nothing.
     */
    private static class UpgradeExitOperation extends AbsUpdateOperation {

        public UpgradeExitOperation(HomeRealActivityProxy proxy) {
            super(proxy);
        }

        @Override
        protected void cancelUpdate(Object target) {
            cancelHome((HomeRealActivityProxy) target);
        }

        @Override
        protected void exitApp(Object target) {
            exitHome((HomeRealActivityProxy) target);
        }

        protected void exitHome(HomeRealActivityProxy target) {
            target.quitApp();
        }

        protected void cancelHome(HomeRealActivityProxy target) {
        }
    }

    /**
     * Sticky observer delivered on the main thread; any message makes the controller refresh its
     * content.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class ActionBarUpdateObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            updateActionBar((String) data);
        }

        public void updateActionBar(String eventMsg) {
            homeController.refreshContent();
        }
    }

    /**
     * Clears the new-version flag and removes the sticky event before showing the dialog, so
     * registering again in doResume does not show it a second time.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class UpgradeEventObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            handleUpgradeEvent((String) data);
        }

        public void handleUpgradeEvent(String eventMsg) {
            LogUtils.i(TAG, "receive upgrade event");
            UpdatePingbackUtil.clearFlag("key_new_version");
            ExtendDataBus.getInstance().removeStickyName("start_up_upgrade_event");
            showUpgradeDialog();
        }
    }

    /**
     * Reacts to the dynamic config arriving. It enables web parallel sessions and debugging, and
     * flags dynamic data ready. Operator builds raise the open-APK alert when config asks for
     * strategy 1. It also resizes the home cache and forces logout of an old helper login that is
     * no longer valid.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class DynamicRequestObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            handleDynamicRequestComplete((String) data);
        }

        public void handleDynamicRequestComplete(String eventMsg) {
            LogUtils.i(TAG, "DynamicReqCompleteObserver");
            initWebParallel();
            WebStateManager.get().setDynamicReady(true);

            enableWebDebug();

            // HomeDataFlag.dynamicReady is set only when a controller exists.
            if (homeController != null) {
                HomeDataFlag.dynamicReady = true;
                homeController.onDynamicRequestReady();
            }

            if (Project.getInstance().getBuild().isOperatorVersion()
                    && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getOpenApkAlertEnable()
                    && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getOpenApkAlertStrategy() == 1) {
                ExtendDataBus.getInstance().postStickyName("alert_openapk_event");
            }
            HomeDataCache.get().resize(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomePageMaxSize());
            if (AccountApiProvider.get().isOldHelpLogin()) {
                if (!AccountApiProvider.get().isOldHelpValid()) {
                    LogUtils.i(TAG, "DynamicReqCompleteObserver, force logout old help");
                    AccountApiProvider.get().forceLogout(mContext);
                }
            }
        }

    }

    /**
     * Exit upgrade dialog actions: exit posts the same two exit pingbacks as the confirm dialog
     * and then runs quitApp, and cancel does nothing.
     */
    private static class ExitUpdateOperation extends AbsUpdateOperation {

        public ExitUpdateOperation(HomeRealActivityProxy proxy) {
            super(proxy);
        }

        @Override
        protected void cancelUpdate(Object target) {
            cancelHome((HomeRealActivityProxy) target);
        }

        @Override
        protected void exitApp(Object target) {
            exitHome((HomeRealActivityProxy) target);
        }

        protected void exitHome(HomeRealActivityProxy target) {
            PingBackParams params = new PingBackParams();
            params.add("t", "14").add("r", "00001");
            PingBack.getInstance().postPingBackToLongYuan(params.build());

            PingBackParams paramsT22 = new PingBackParams();
            paramsT22.add("t", "14").add("tm", String.valueOf(DeviceUtils.getServerTimeMillis() - DeviceUtils.getLifeStartTime()));
            PingBack.getInstance().postQYPingbackToMirror(paramsT22.build());

            target.quitApp();
        }

        protected void cancelHome(HomeRealActivityProxy target) {
        }
    }

    /**
     * One-shot: hands the stored startup error to the network presenter, then unregisters itself.
     * registerErrorObserver can register it again after a pause.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class StartupErrorObserver implements IDataBus.Observer {
        @Override
        public void update(Object data) {
            handleStartupError((String) data);
        }

        public void handleStartupError(String eventMsg) {
            // 启动错误事件处理.
            ErrorEvent errorEvent = StartupEventHolder.get().getErrorEvent();
            LogUtils.i(TAG, "receive start up event = ", errorEvent);
            NetworkStatePresenter.getInstance().dealCode(errorEvent, mContext);
            ExtendDataBus.getInstance().unRegister("start_up_error_event", startupErrorObserver);
        }
    }
}
