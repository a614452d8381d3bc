/*
 * Builds the startup job graph for the application. Each public static factory wraps one init step
 * in a Job and passes it to the inherited newBuilder with a resource id and a job name. It then
 * declares prerequisite ids through dependOn, delayAfter or orDelay, and returns the id paired
 * with the builder so the caller can key builders by id. The main chain runs task_Relinker, then
 * task_LogUtils, then task_Project; most other jobs hang off task_Project, task_Tvapi,
 * task_PingbackInit or task_FunctionMode. Apart from galaApmInitTask, which calls preInit at once,
 * the factories only build; the work runs when the scheduler executes the built requests.
 */
package com.norlelor.video.app.epg.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.airecog.AIRecognizeModuleHolder;
import com.norlelor.video.app.airecog.AccountModuleHolder;
import com.norlelor.video.app.epg.ads.startup.StartupAdHelper;
import com.norlelor.video.app.epg.api.EpgMMProvider;
import com.norlelor.video.app.epg.cneb.CNEBManager;
import com.norlelor.video.app.epg.customer.CustomerInterfaceFactory;
import com.norlelor.video.app.epg.init.HomeInitHelper;
import com.norlelor.video.app.epg.home.data.action.BizStatisticsAction;
import com.norlelor.video.app.epg.home.ucenter.LogoutPushHandler;
import com.norlelor.video.app.epg.init.task.CopyCertTask;
import com.norlelor.video.app.epg.init.task.CrashModeInitTask;
import com.norlelor.video.app.epg.init.task.ImageProviderInitTask;
import com.norlelor.video.app.epg.init.task.LazyInitHelper;
import com.norlelor.video.app.epg.init.task.LogRecordInitTask;
import com.norlelor.video.app.epg.init.task.NetworkInitTask;
import com.norlelor.video.app.epg.init.task.TileUiInitTask;
import com.norlelor.video.app.epg.openapi.OpenApiEpgInitHelper;
import com.norlelor.video.app.epg.safemode.SafeModeManager;
import com.norlelor.video.app.epg.startup.StartUpCostInfoProvider;
import com.norlelor.video.app.epg.uikit.action.EpgUikitAction;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.app.homeaivoice.HomeaiVoiceMMProvider;
import com.norlelor.video.app.launcher.LauncherApiProvider;
import com.norlelor.video.app.web.api.WebApi;
import com.norlelor.video.core.uicomponent.font.IQFontProvider;
import com.norlelor.video.core.uicomponent.theme.UiComponentManager;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;
import com.norlelor.video.lib.share.common.widget.topbar.viploginhint.VipLoginHintHelper;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordConfig;
import com.norlelor.video.lib.share.ifimpl.logrecord.XLogListener;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.tileui.TypefaceProvider;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.action.impl.CoreUikitAction;
import com.norlelor.video.lib.share.uikit2.action.impl.DetailUikitAction;
import com.norlelor.video.lib.share.uikit2.action.impl.EventUikitAction;
import com.norlelor.video.lib.share.uikit2.action.impl.FocusUikitAction;
import com.norlelor.video.lib.share.uikit2.action.impl.ListUikitAction;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;
import com.norlelor.video.lib.share.utils.AppModeFlag;
import com.norlelor.video.lib.share.utils.DevicesInfo;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.voice.VoiceManager2;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.getkeepsafe.relinker.ReLinker;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvabex.ads.AdsClient;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Subclasses JobRequestHelper only to reach its static newBuilder. Every factory returns a Pair
 * whose first value is the same id it passed to newBuilder, so the pair's key and the job's id
 * always match.
 */
public class ApplicationTaskFactory extends JobRequestHelper {
    /**
     * Log tag that the anonymous jobs reach as ApplicationTaskFactory.TAG, because they are inner
     * classes of this type.
     */
    private static final String TAG = "Init/ApplicationTaskFactory";

    /**
     * Root of the graph: the builder has no dependOn, so it waits on no other id, and logUtilsTask
     * declares task_Relinker as its prerequisite. ReLinker.init receives the plugin flag, a
     * library directory and a library name. Outside plugin mode, libFile and libName stay empty
     * strings and verCode stays null.
     */
    public static Pair<Integer, JobRequest.Builder> relinkerTask() {
        // The code pairs each AppMethodBeat.i with an o call carrying the same number, and every
        // exit path of a method or doWork reaches that o call.
        AppMethodBeat.i(83302);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(34094);
                String version = Project.getInstance().getBuild().getVersionString();
                String verCode = null;
                // Read once from the static AppModeFlag so the branch, the log line and
                // ReLinker.init all see the same value.
                boolean isPlugin = AppModeFlag.isPlugin;
                String libFile = "";
                String libName = "";
                if (isPlugin) {
                    verCode = Project.getInstance().getPluginEnv().getVersionCode();
                    // Context.getDir with mode 0 (MODE_PRIVATE) returns the app-private
                    // "plugin_app" directory and creates it if it is missing.
                    File pluginAppFile = AppRuntimeEnv.get().getApplicationContext().getDir("plugin_app", 0);
                    libName = "plugin_patch";
                    StringBuilder libFileBuilder = new StringBuilder();
                    // For a plugin version code of "123" this yields "<plugin_app
                    // dir>/com.norlelor.video.plugin.epg/123/opt_lib".
                    libFileBuilder.append(pluginAppFile.getAbsolutePath()).append(File.separatorChar).append("com.norlelor.video.plugin.epg").append(File.separatorChar).append(verCode).append(File.separatorChar).append("opt_lib");
                    libFile = libFileBuilder.toString();
                }
                // Outside plugin mode this logs "versionCode = null", since verCode is only
                // assigned in the plugin branch.
                LogUtils.i(ApplicationTaskFactory.TAG, "versionString = " + version + ", versionCode = " + verCode + ", isplugin = " + isPlugin);
                // A failing ReLinker.init is caught and printed rather than thrown, so doWork
                // still ends normally and the jobs that depend on task_Relinker are not blocked by
                // it.
                try {
                    ReLinker.init(isPlugin, libFile, libName);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                AppMethodBeat.o(34094);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Relinker, "RelinkerInitJob");
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Relinker), builder);
        AppMethodBeat.o(83302);
        return pair;
    }

    /**
     * Sets up logging and then the log-record core. Debug output is turned on for test builds or
     * when the dynamic settings ask for it. The record core is initialised only in the main
     * process, which is told apart by comparing the running process name with the package name.
     */
    public static Pair<Integer, JobRequest.Builder> logUtilsTask() {
        AppMethodBeat.i(83303);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(40494);
                boolean isDebug = Project.getInstance().getBuild().isApkTest();
                // Either source is enough to turn on debug output. A test build enables it even if
                // the dynamic flag is false.
                LogUtils.setDebug(isDebug || GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().isLogDebug());
                Context context = AppRuntimeEnv.get().getApplicationContext();
                // TextUtils.equals returns false when the process name is null and the package
                // name is not, so an unknown process name is treated as a non-main process and
                // skips the record-core setup.
                boolean isInMainProcess = TextUtils.equals(ProcessHelper.getCurrentProcessName(context), context.getPackageName());
                LogUtils.i(ApplicationTaskFactory.TAG, "logutils doWork, isInMainProcess = ", Boolean.valueOf(isInMainProcess));
                if (isInMainProcess) {
                    // The config is built from the dynamic data model's log-record value and given
                    // an XLogListener callback before initCore, so the callback is in place from
                    // the start.
                    LogRecordConfig logRecordConfig = new LogRecordConfig(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogrecordConfig());
                    logRecordConfig.setCallback(new XLogListener());
                    GetInterfaceTools.getILogRecordProvider().initCore(logRecordConfig);
                }
                AppMethodBeat.o(40494);
            }
        };
        // Depends on task_Relinker, so the debug flag is set only after native libraries are
        // prepared. Project, FunctionMode, ExtendDataBus, CloudConfig, WebSDK, Bridge and
        // LauncherInit all wait on task_LogUtils.
        JobRequest.Builder builder = newBuilder(job, R.id.task_LogUtils, "LogUtilsInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Relinker)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_LogUtils), builder);
        AppMethodBeat.o(83303);
        return pair;
    }

    /**
     * Establishes the default user id and the session-style pingback ids. The DE value is the user
     * id, an underscore and the current time in milliseconds; for user id "abc" and a clock of
     * 1234567890123 it is "abc_1234567890123".
     */
    public static Pair<Integer, JobRequest.Builder> projectTask() {
        AppMethodBeat.i(83305);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(78176);
                // Must run before the next line and before downloaderTask, which reads
                // getDefaultUserId; downloaderTask depends on task_Project for this reason.
                AppRuntimeEnv.get().setDefaultUserId(PrivacyTVApi.Companion.getInstance().getDefaultUserId());
                PingBack.createDE(new StringBuilder(AppRuntimeEnv.get().getDefaultUserId()).append("_").append(System.currentTimeMillis()).toString());
                PingBack.createSId();
                AppMethodBeat.o(78176);
            }
        };
        // Most later jobs depend on task_Project, so this job gates the bulk of the graph.
        JobRequest.Builder builder = newBuilder(job, R.id.task_Project, "ProjectInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Project), builder);
        AppMethodBeat.o(83305);
        return pair;
    }

    /**
     * Delegates to LazyInitHelper. TvapiLazy, TileUi, LogRecordInit, CertCopy, RenewCookie and
     * LauncherInit all wait on task_Tvapi.
     */
    public static Pair<Integer, JobRequest.Builder> tvapiTask() {
        AppMethodBeat.i(83306);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(78253);
                LazyInitHelper.get().initTvapi();
                AppMethodBeat.o(78253);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Tvapi, "TvapiInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Tvapi), builder);
        AppMethodBeat.o(83306);
        return pair;
    }

    /**
     * Registers the HTTP request cache only after task_Tvapi, so the cache is added to an already
     * initialised request layer.
     */
    public static Pair<Integer, JobRequest.Builder> tvapiLazyTask() {
        AppMethodBeat.i(83308);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(77914);
                HttpRequestConfigManager.doRegisterCache();
                AppMethodBeat.o(77914);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_TvapiLazy, "TvapiLazyInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_TvapiLazy), builder);
        AppMethodBeat.o(83308);
        return pair;
    }

    /**
     * Pingback setup via LazyInitHelper, after task_Project has created the DE and SId values.
     * AccountType, ForegroundCheck, GalaApmInit and StartUpPingBack depend on task_PingbackInit.
     */
    public static Pair<Integer, JobRequest.Builder> pingbackTask() {
        AppMethodBeat.i(83310);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(38023);
                LazyInitHelper.get().initPingback();
                AppMethodBeat.o(38023);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_PingbackInit, "PingbackInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_PingbackInit), builder);
        AppMethodBeat.o(83310);
        return pair;
    }

    /**
     * Calls FunctionModeTool.get() only for its side effect of creating the shared instance; the
     * return value is discarded. ImageProvider, StartupBitmap and LoadFond wait on
     * task_FunctionMode.
     */
    public static Pair<Integer, JobRequest.Builder> functionModeTask() {
        AppMethodBeat.i(83311);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(39375);
                FunctionModeTool.get();
                AppMethodBeat.o(39375);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_FunctionMode, "FunctionModeInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_FunctionMode), builder);
        AppMethodBeat.o(83311);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> imageProviderTask() {
        AppMethodBeat.i(83312);
        // Lists two prerequisites, task_Project and task_FunctionMode, and uses a separate task
        // class instead of an inline Job.
        JobRequest.Builder builder = newBuilder(new ImageProviderInitTask(), R.id.task_ImageProvider, "ImageProviderInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project), Integer.valueOf(R.id.task_FunctionMode)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_ImageProvider), builder);
        AppMethodBeat.o(83312);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> crashModeTask() {
        AppMethodBeat.i(83313);
        JobRequest.Builder builder = newBuilder(new CrashModeInitTask(), R.id.task_CrashMode, "CrashModeInitTask").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_CrashMode), builder);
        AppMethodBeat.o(83313);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> safeModeTask() {
        AppMethodBeat.i(83314);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(76447);
                SafeModeManager.getInstance().init(AppRuntimeEnv.get().getApplicationContext());
                AppMethodBeat.o(76447);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_SafeModeManager, "SafeModeManagerInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_SafeModeManager), builder);
        AppMethodBeat.o(83314);
        return pair;
    }

    /**
     * Configures the ads client. Its logging switch follows isApkTest, so test builds pass true
     * and other builds pass false, before initialise is called.
     */
    public static Pair<Integer, JobRequest.Builder> adClientTask() {
        AppMethodBeat.i(83315);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(68886);
                if (Project.getInstance().getBuild().isApkTest()) {
                    AdsClient.SwitchCupidLog(true);
                } else {
                    AdsClient.SwitchCupidLog(false);
                }
                AdsClient.initialise(AppRuntimeEnv.get().getApplicationContext(), false);
                String domainName = Project.getInstance().getBuild().getDomainName();
                // setTvDomain is skipped when the build's domain name is empty, so the client is
                // only given a domain that has a value.
                if (!StringUtils.isEmpty(domainName)) {
                    AdsClient.setTvDomain(domainName);
                }
                AppMethodBeat.o(68886);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_AdClient, "AdClientInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_AdClient), builder);
        AppMethodBeat.o(83315);
        return pair;
    }

    /**
     * Initialises the downloader with the application context and the default user id written by
     * projectTask, then applies the GIF size limit from the dynamic data model.
     */
    public static Pair<Integer, JobRequest.Builder> downloaderTask() {
        AppMethodBeat.i(83317);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(67013);
                DownloaderAPI.getDownloader().initialize(AppRuntimeEnv.get().getApplicationContext(), AppRuntimeEnv.get().getDefaultUserId());
                int gifMaxSize = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getGifMaxSize();
                // Math.max clamps the configured limit to be non-negative: a value of -1 becomes
                // 0, while 2048 passes through unchanged.
                DownloaderAPI.getDownloader().setGifLimitSize(Math.max(gifMaxSize, 0));
                AppMethodBeat.o(67013);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_DownloaderAPI, "DownloaderAPIInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_DownloaderAPI), builder);
        AppMethodBeat.o(83317);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> tileUiTask() {
        AppMethodBeat.i(83318);
        // Waits on three ids: task_DownloaderAPI, task_CrashMode and task_Tvapi.
        JobRequest.Builder builder = newBuilder(new TileUiInitTask(), R.id.task_TileUi, "TileUiInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_DownloaderAPI), Integer.valueOf(R.id.task_CrashMode), Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_TileUi), builder);
        AppMethodBeat.o(83318);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> accountTypeTask() {
        AppMethodBeat.i(83320);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(84285);
                GetInterfaceTools.getIGalaAccountManager().setAccountType();
                AppMethodBeat.o(84285);
            }
        };
        // Sets the account type only after task_PingbackInit.
        JobRequest.Builder builder = newBuilder(job, R.id.task_AccountType, "AccountTypeInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_PingbackInit)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_AccountType), builder);
        AppMethodBeat.o(83320);
        return pair;
    }

    /**
     * Installs ThemeProvider and TypefaceProvider into the UI component layer's theme and font
     * hooks.
     */
    public static Pair<Integer, JobRequest.Builder> uiComponentTask() {
        AppMethodBeat.i(83321);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(44099);
                UiComponentManager.getInstance().setThemeProvider(ThemeProvider.getInstance());
                IQFontProvider.getInstance().setFontProvider(TypefaceProvider.getInstance());
                AppMethodBeat.o(44099);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_UiComponent, "UiComponentInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_UiComponent), builder);
        AppMethodBeat.o(83321);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> homeObservableTask() {
        AppMethodBeat.i(83322);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(84552);
                HomeObservableManager.getInstance().initObservables();
                AppMethodBeat.o(84552);
            }
        };
        // No dependOn, so this job does not wait on any other id in the graph.
        JobRequest.Builder builder = newBuilder(job, R.id.task_HomeObservable, "HomeObservableInitJob");
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_HomeObservable), builder);
        AppMethodBeat.o(83322);
        return pair;
    }

    /**
     * Registers routes and UI kit actions. The comma-separated literal is split into module keys,
     * and for each key a RouteMapRegister is built and its route map handed to ARouter.register.
     * Seven action handlers are then registered on the UikitManagerHolder manager. Like
     * homeObservableTask, it declares no prerequisites.
     */
    public static Pair<Integer, JobRequest.Builder> routerTask() {
        AppMethodBeat.i(83324);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(67068);
                String[] modulesKey = "f_framework,c_uikit,c_uicomponent,s_share,s_skin,c_common,a_epg_api,a_record_api,a_albumlist_api,a_launcher_api,a_airecog_api,a_opr_account_api,a_opr_api,a_oprlive_api,a_homeaivoice_api,a_appcard_api,a_albumdetail_api,a_pugc_api,a_player_api,a_leakmonitor_api,a_web_api,a_uikit_api,a_danmaku_api,a_setting_api,a_performance_api,external_modules,a_epg,a_player,a_message,a_promotion,a_record,a_pugc,a_uikit,a_albumdetail,a_performance,a_epg_api,a_record_api,a_albumlist_api,a_launcher_api,a_airecog_api,a_opr_account_api,a_player_api,a_web,a_web_api,a_account,a_account_api,a_promotion_api,a_danmaku_api,a_appcenter_api,a_performance_api,a_tob_api,kiwifruit_api,a_tob,a_watchtrack,a_tobvoice,a_toblauncher,a_appcenter".split(",");
                // For a non-empty literal this check is always true; the loop runs once per
                // comma-separated entry in list order.
                if (modulesKey.length > 0) {
                    for (String moduleKey : modulesKey) {
                        RouteMapRegister register = new RouteMapRegister(moduleKey);
                        ARouter.register(register.getRouteMap());
                    }
                }
                // Registration order follows the order of these calls: EPG, BizStatistics, Core,
                // List, Focus, Detail, then Event.
                UikitManagerHolder.getManager().registerAction(new EpgUikitAction());
                UikitManagerHolder.getManager().registerAction(new BizStatisticsAction());
                UikitManagerHolder.getManager().registerAction(new CoreUikitAction());
                UikitManagerHolder.getManager().registerAction(new ListUikitAction());
                UikitManagerHolder.getManager().registerAction(new FocusUikitAction());
                UikitManagerHolder.getManager().registerAction(new DetailUikitAction());
                UikitManagerHolder.getManager().registerAction(new EventUikitAction());
                AppMethodBeat.o(67068);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Router, "RouterInitJob");
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Router), builder);
        AppMethodBeat.o(83324);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> logRecordTask() {
        AppMethodBeat.i(83326);
        JobRequest.Builder builder = newBuilder(new LogRecordInitTask(), R.id.task_LogRecordInit, "LogRecordInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_LogRecordInit), builder);
        AppMethodBeat.o(83326);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> extendDataBusTask() {
        AppMethodBeat.i(83328);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(84033);
                ExtendDataBus.getInstance().init();
                AppMethodBeat.o(84033);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_ExtendDataBus, "ExtendDataBusInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_ExtendDataBus), builder);
        AppMethodBeat.o(83328);
        return pair;
    }

    /**
     * Runs CloudConfig.get().init() after task_LogUtils, so the "initialize" log line goes through
     * the configured logger.
     */
    public static Pair<Integer, JobRequest.Builder> cloudConfigTask() {
        AppMethodBeat.i(83330);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(66840);
                LogUtils.i("CloudConfigTask", "initialize");
                CloudConfig.get().init();
                AppMethodBeat.o(66840);
            }
        };
        // Registered under task_DevConfig rather than a cloud-config id, so any job that needs
        // cloud config must list task_DevConfig.
        JobRequest.Builder builder = newBuilder(job, R.id.task_DevConfig, "CloudConfigTask").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_DevConfig), builder);
        AppMethodBeat.o(83330);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> networkManagerTask() {
        AppMethodBeat.i(83332);
        JobRequest.Builder builder = newBuilder(new NetworkInitTask(), R.id.task_NetworkManager, "NetWorkManagerInitTask").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_NetworkManager), builder);
        AppMethodBeat.o(83332);
        return pair;
    }

    /**
     * Sets up the open API and the open-play broadcast receiver. The open API helper runs when the
     * build's feature list is non-empty or the build reports open API support. The feature list is
     * parsed into a list first.
     */
    public static Pair<Integer, JobRequest.Builder> openApkTask() {
        AppMethodBeat.i(83333);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(78834);
                String featureList = Project.getInstance().getBuild().getOpenapiFeatureList();
                boolean isSupportOpenApi = Project.getInstance().getBuild().isSupportOpenApi();
                LogUtils.i(ApplicationTaskFactory.TAG, "isSupportOpenApi = ", Boolean.valueOf(isSupportOpenApi));
                if (!StringUtils.isEmpty(featureList) || isSupportOpenApi) {
                    new OpenApiEpgInitHelper().init(AppRuntimeEnv.get().getApplicationContext(), StringUtils.parseStringtoList(featureList), isSupportOpenApi);
                }
                // The broadcast receiver is registered whether or not the open API branch ran.
                OpenPlayBroadcastManager.getInstance().registerReceiver();
                AppMethodBeat.o(78834);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_OpenApk, "OpenApkInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_OpenApk), builder);
        AppMethodBeat.o(83333);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> webSdkTask() {
        AppMethodBeat.i(83334);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(64832);
                WebApi.initWebSdk();
                AppMethodBeat.o(64832);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_WebSDK, "WebSDKInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_WebSDK), builder);
        AppMethodBeat.o(83334);
        return pair;
    }

    public static Pair<Integer, JobRequest.Builder> bridgeTask() {
        AppMethodBeat.i(83336);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(81694);
                // The argument 1 is passed to BridgeManager.init as given; this job only waits on
                // task_LogUtils.
                BridgeManager.init(1);
                AppMethodBeat.o(81694);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Bridge, "BridgeInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Bridge), builder);
        AppMethodBeat.o(83336);
        return pair;
    }

    /**
     * Registers the logout and CNEB push listeners after task_Project, and the VIP login hint's
     * login listener (its app start).
     */
    public static Pair<Integer, JobRequest.Builder> registerPushTask() {
        AppMethodBeat.i(83338);
        Job job = new Job() {
            @Override
            public void doWork() {
                // The three registrations run in sequence on one thread, so the logout listener is
                // in place before the push listener and the login hint start.
                AppMethodBeat.i(207);
                LogoutPushHandler.getInstance().registerListener();
                CNEBManager.INSTANCE.registerPushListener();
                VipLoginHintHelper.INSTANCE.onAppStart();
                AppMethodBeat.o(207);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_RegisterPush, "RegisterPushJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_RegisterPush), builder);
        AppMethodBeat.o(83338);
        return pair;
    }

    /**
     * Preloads startup ad content through StartupAdHelper once task_FunctionMode has created the
     * function-mode instance.
     */
    public static Pair<Integer, JobRequest.Builder> startupBitmapTask() {
        AppMethodBeat.i(83340);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(59103);
                StartupAdHelper.getInstance().preload();
                AppMethodBeat.o(59103);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_StartupBitmap, "StartupBitmapInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_FunctionMode)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_StartupBitmap), builder);
        AppMethodBeat.o(83340);
        return pair;
    }

    /**
     * Calls DevicesInfo.isFirstStart and discards its result, then pre-initialises HomeUiKitEngine
     * with the application context, both after task_Project.
     */
    public static Pair<Integer, JobRequest.Builder> preloadClassTask() {
        AppMethodBeat.i(83341);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(73730);
                DevicesInfo.isFirstStart(AppRuntimeEnv.get().getApplicationContext());
                HomeUiKitEngine.getInstance().preInit(AppRuntimeEnv.get().getApplicationContext());
                AppMethodBeat.o(73730);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_PreLoadClass, "PreloadClassInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_PreLoadClass), builder);
        AppMethodBeat.o(83341);
        return pair;
    }

    /**
     * Runs CopyCertTask after task_Tvapi.
     */
    public static Pair<Integer, JobRequest.Builder> certCopyTask() {
        AppMethodBeat.i(83343);
        JobRequest.Builder builder = newBuilder(new CopyCertTask(), R.id.task_CertCopy, "CertCopyJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_CertCopy), builder);
        AppMethodBeat.o(83343);
        return pair;
    }


    /**
     * Replaces the system default font with one loaded from assets, after task_FunctionMode. The
     * id and job name keep the spelling task_LoadFond and "LoadFondInitJob".
     */
    public static Pair<Integer, JobRequest.Builder> loadFontTask() {
        AppMethodBeat.i(83344);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(73703);
                FontManager.getInstance().replaceSystemDefaultFontFromAsset();
                AppMethodBeat.o(73703);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_LoadFond, "LoadFondInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_FunctionMode)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_LoadFond), builder);
        AppMethodBeat.o(83344);
        return pair;
    }

    /**
     * VoiceManager2.init runs only when the build supports voice; otherwise the job finishes with
     * no work and still completes for any job that waits on task_Voice.
     */
    public static Pair<Integer, JobRequest.Builder> voiceTask() {
        AppMethodBeat.i(83346);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(80052);
                if (Project.getInstance().getBuild().isSupportVoice()) {
                    VoiceManager2.init();
                }
                AppMethodBeat.o(80052);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Voice, "VoiceInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Voice), builder);
        AppMethodBeat.o(83346);
        return pair;
    }

    /**
     * Reports the recorded init task times through InitTaskManager.reportTaskTimes. Instead of
     * dependOn, the builder uses delayAfter with task_home_loaded, so reporting is tied to the
     * home load rather than to the early init chain.
     */
    public static Pair<Integer, JobRequest.Builder> postTimeRecordTask() {
        AppMethodBeat.i(83347);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(3688);
                InitTaskManager.reportTaskTimes();
                AppMethodBeat.o(3688);
            }
        };
        // 180000L milliseconds is 180 seconds, or three minutes, passed to delayAfter together
        // with task_home_loaded.
        JobRequest.Builder builder = newBuilder(job, R.id.task_PostTimeRecord, "PostTimeRecord").delayAfter(180000L, Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_home_loaded)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_PostTimeRecord), builder);
        AppMethodBeat.o(83347);
        return pair;
    }

    /**
     * Asks AccountManager to check the user info with the source tag "app_renew", after task_Tvapi
     * has set up the API layer.
     */
    public static Pair<Integer, JobRequest.Builder> renewCookieTask() {
        AppMethodBeat.i(83349);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(80359);
                LogUtils.d(ApplicationTaskFactory.TAG, "makeUpRenewCookieJob → checkUserInfo");
                AccountManager.getInstance().checkUserInfo(AppRuntimeEnv.get().getApplicationContext(), "app_renew");
                AppMethodBeat.o(80359);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_RenewCookie, "RenewCookieJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_RenewCookie), builder);
        AppMethodBeat.o(83349);
        return pair;
    }

    /**
     * When this job runs, it clears StartUpCostInfoProvider.isForeground and logs a timeout, so
     * its own execution is the signal that startup was not in the foreground.
     */
    public static Pair<Integer, JobRequest.Builder> foregroundCheckTask() {
        AppMethodBeat.i(83351);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(74983);
                LogUtils.i("ForgroundDelayCheckTask", "time out, isn't foreground start");
                StartUpCostInfoProvider.getInstance().isForeground = false;
                AppMethodBeat.o(74983);
            }
        };
        // orDelay(true, 60000L) adds a 60-second delay condition (60000 ms) alongside the dependOn
        // on task_PingbackInit.
        JobRequest.Builder builder = newBuilder(job, R.id.task_ForegroundCheck, "forgroundDelayCheckTask").orDelay(true, 60000L).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_PingbackInit)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_ForegroundCheck), builder);
        AppMethodBeat.o(83351);
        return pair;
    }

    /**
     * Splits performance module setup into two stages. preInit runs immediately, on the thread
     * that builds the graph and before any job executes. init runs later inside the job, after
     * task_PingbackInit and task_ExtendDataBus.
     */
    public static Pair<Integer, JobRequest.Builder> galaApmInitTask() {
        AppMethodBeat.i(83353);
        // Because this call sits outside the Job, it runs each time galaApmInitTask is invoked,
        // even if the returned builder is never scheduled.
        PerformanceInterfaceProvider.getPerformanceModuleApi().preInit();
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(75349);
                PerformanceInterfaceProvider.getPerformanceModuleApi().init();
                AppMethodBeat.o(75349);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_GalaApmInit, "GalaApmInitTask").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_PingbackInit), Integer.valueOf(R.id.task_ExtendDataBus)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_GalaApmInit), builder);
        AppMethodBeat.o(83353);
        return pair;
    }

    /**
     * Works through reflection on android.app.ActivityThread. On SDK levels below P (API 28)
     * doWork only closes its trace and returns. No prerequisites are declared.
     */
    public static Pair<Integer, JobRequest.Builder> disableApiDialogTask() {
        AppMethodBeat.i(83355);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(50610);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    AppMethodBeat.o(50610);
                } else {
                    // Marks the hidden API warning as already shown so the system dialog does not appear.
                    try {
                        // Any lookup or access failure (class, method or field missing, access
                        // refused) lands in the catch block below, and the job still ends
                        // normally.
                        Class<?> cls = Class.forName("android.app.ActivityThread");
                        Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
                        declaredMethod.setAccessible(true);
                        // currentActivityThread is static, so invoke takes null as its receiver.
                        // The returned object is the instance whose field is then set.
                        Object currentActivityThread = declaredMethod.invoke(null, new Object[0]);
                        Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
                        declaredField.setAccessible(true);
                        declaredField.setBoolean(currentActivityThread, true);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    AppMethodBeat.o(50610);
                }
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_DisableAPIDialog, "DisableAPIDialogInitJob");
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_DisableAPIDialog), builder);
        AppMethodBeat.o(83355);
        return pair;
    }

    /**
     * Everything here runs only in a home-version build; other builds finish the job with no work.
     * Inside that branch, each of the three steps is gated by its own flag, so any of them can be
     * skipped on its own.
     */
    public static Pair<Integer, JobRequest.Builder> launcherInitTask() {
        AppMethodBeat.i(83357);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(34467);
                // HomeInitHelper.init runs first, before the voice, account and device-specific
                // steps.
                if (Project.getInstance().getBuild().isHomeVersion()) {
                    new HomeInitHelper().init();
                    if (ModuleConfig.isSupportHomeaiVoice()) {
                        HomeaiVoiceMMProvider.INSTANCE.getVoiceApi().initVoice();
                    }
                    if (ModuleConfig.isSupportAccount()) {
                        AccountModuleHolder.INSTANCE.getAccountApi().initAccount();
                    }
                    // On a device where isLanderelDevice is true, the receiver is registered
                    // before appLaunch(true) is called on the launcher API.
                    if (AlConfig.isLanderelDevice()) {
                        EpgMMProvider.INSTANCE.getAlLandeRelApi().registerLandeRelReceiver();
                        LauncherApiProvider.INSTANCE.getLauncherApi().appLaunch(true);
                    }
                }
                AppMethodBeat.o(34467);
            }
        };
        // Waits on both task_LogUtils and task_Tvapi.
        JobRequest.Builder builder = newBuilder(job, R.id.task_LauncherInit, "LauncherInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_LogUtils), Integer.valueOf(R.id.task_Tvapi)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_LauncherInit), builder);
        AppMethodBeat.o(83357);
        return pair;
    }

    /**
     * Registers the default customer interface factory under the key
     * "customerInterfaceFactoryDefault" on every run. It then binds the watch-track recorder to
     * the application context when that module is supported. It also starts the global AI
     * recognition client when either of the two AlConfig device checks passes.
     */
    public static Pair<Integer, JobRequest.Builder> customTask() {
        AppMethodBeat.i(83359);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(75203);
                InterfaceManager.getInstance().registerFactory("customerInterfaceFactoryDefault", new CustomerInterfaceFactory());
                if (ModuleConfig.isSupportWatchTrack()) {
                    ModuleManagerApiFactory.getWatchTrackApi().getPlayRecordWatchTrack().bindContext(AppRuntimeEnv.get().getApplicationContext());
                }
                if (AlConfig.isAlChanghong() || AlConfig.isLanderelDevice()) {
                    AIRecognizeModuleHolder.INSTANCE.getGlobalAIRecognizeApi().initGlobalAIRecogClient(AppRuntimeEnv.get().getApplicationContext());
                }
                AppMethodBeat.o(75203);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_Custom, "CustomInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_Custom), builder);
        AppMethodBeat.o(83359);
        return pair;
    }

    /**
     * Sends the broadcast only when the build supports Android TV and the configured recommend
     * count parses to a number above zero. For example, "3" sends and "0" skips.
     */
    public static Pair<Integer, JobRequest.Builder> androidTvTask() {
        AppMethodBeat.i(83360);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(76213);
                // The && short-circuits, so builds without Android TV support never read the
                // dynamic data model here.
                if (Project.getInstance().getBuild().isSupportAndroidTV() && StringUtils.parseInt(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getAndroidTVRecommendCount()) > 0) {
                    ModuleManagerApiFactory.getAndroidTVApi().sendBroadcastToAndroidTV(AppRuntimeEnv.get().getApplicationContext());
                }
                AppMethodBeat.o(76213);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_AndroidTV, "AndroidTVInitJob").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_Project)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_AndroidTV), builder);
        AppMethodBeat.o(83360);
        return pair;
    }

    /**
     * Posts a one-off custom startup pingback with fixed parameter values, after
     * task_PingbackInit. It does so only in the main process, detected the same way as in
     * logUtilsTask.
     */
    public static Pair<Integer, JobRequest.Builder> startUpPingBackTask() {
        AppMethodBeat.i(83362);
        Job job = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(45016);
                Context context = AppRuntimeEnv.get().getApplicationContext();
                // A secondary process returns early without building or posting anything, so each
                // app start produces at most one such pingback, from the main process.
                if (!TextUtils.equals(ProcessHelper.getCurrentProcessName(context), context.getPackageName())) {
                    LogUtils.i(ApplicationTaskFactory.TAG, "not main process startup return. ");
                    AppMethodBeat.o(45016);
                    return;
                }
                PingBackParams params = new PingBackParams();
                // The add calls chain on the same PingBackParams, and build() is called only after
                // all four keys are set.
                params.add("t", "9").add("ct", "apk_startup").add("ec", "303").add("diy_upload_type", "epg");
                PingBack.getInstance().postCustomPingBack(params.build());
                AppMethodBeat.o(45016);
            }
        };
        JobRequest.Builder builder = newBuilder(job, R.id.task_StartUpPingBack, "StartUpPingBack").dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_PingbackInit)}));
        Pair<Integer, JobRequest.Builder> pair = new Pair(Integer.valueOf(R.id.task_StartUpPingBack), builder);
        AppMethodBeat.o(83362);
        return pair;
    }
}
