/*
 * Lazily runs two one-time startup setups: the analytics reporting (pingback) stack and the TV API
 * HTTP client stack. Each public entry point locks its own InitState object and checks its flag.
 * After one successful run, later or concurrent calls only log. Pingback setup loads native
 * libraries, fills the shared PingBack parameter object from build, device, account and network
 * sources, initializes PingBack, then configures JPbSdk with SDK, control, global and terminal
 * parameters. TV API setup fills the global TvApiConfig, points the UniversalAPI xlog at a
 * discovered native library, registers HTTP-DNS hosts and named URL configs, and installs a header
 * interceptor.
 */
package com.norlelor.video.app.epg.init.task;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.AndroidRuntimeException;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.JPbLogPriority;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.breaker.ServerBreaker;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.core.HttpDnsManager;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.http.handler.HttpExceptionHandler;
import com.norlelor.tvapi.interceptor.FilterData;
import com.norlelor.tvapi.interceptor.ITVApiGlobalInterceptor;
import com.norlelor.tvapi.utils.HttpExceptionUtils;
import com.norlelor.tvapi.utils.Logger;
import com.norlelor.universal.loader.juniversalloader.JUniversalLoader;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIDebugMode;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIDebugModeType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIFactory;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.epg.auth.AuthHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.DomainPrefixUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.framework.core.utils.PrivacyPolicyEncryptUtilsKt;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.data.breaker.BreakerProvider;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.api.ILazyInitHelper;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference;
import com.norlelor.video.lib.share.utils.AppModeFlag;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared to the module framework as the ILazyInitHelper implementation, with a private
 * constructor so that get() is the only way to obtain the instance.
 */
@Module(api = ILazyInitHelper.class, v2 = true, value = "LazyInitHelper")
public class LazyInitHelper extends BaseLazyInitHelperModule {
    private static final String TAG = "init/LazyInitHelper";

    /**
     * Keys into mLockMap; each key has its own InitState, so pingback and TV API setup never block
     * each other.
     */
    private static final String LOCK_PINGBACK = "pingback";
    private static final String LOCK_TVAPI = "tvapi";

    /**
     * Filled in the constructor with exactly the two keys above and not written to anywhere else,
     * so the init methods only read it and their get() calls never return null.
     */
    private Map<String, InitState> mLockMap;

    /**
     * Serves both as the monitor and as the done flag. The flag is read and written only inside
     * synchronized(state), so a thread entering later sees the value written by the thread that
     * finished setup.
     */
    private static class InitState {
        private boolean initialized = false;
    }

    /**
     * Holder idiom: the JVM initializes this class on the first access from get(), so exactly one
     * LazyInitHelper is created, lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static LazyInitHelper instance;

        static {
            // AppMethodBeat.i/o calls bracket method bodies with a numeric id for tracing. Every
            // exit path, including early returns below, calls o with the same id as i so the pairs
            // stay balanced.
            AppMethodBeat.i(83779);
            instance = new LazyInitHelper();
            AppMethodBeat.o(83779);
        }
    }

    public static LazyInitHelper get() {
        AppMethodBeat.i(73746);
        LazyInitHelper lazyInitHelper = SingletonHolder.instance;
        AppMethodBeat.o(73746);
        return lazyInitHelper;
    }

    /**
     * Private so that SingletonHolder holds the only instance; both InitState entries must exist
     * before any init method runs.
     */
    private LazyInitHelper() {
        AppMethodBeat.i(73745);
        mLockMap = new HashMap<>();
        mLockMap.put(LOCK_PINGBACK, new InitState());
        mLockMap.put(LOCK_TVAPI, new InitState());
        AppMethodBeat.o(73745);
    }

    @Override
    public void initPingback() {
        AppMethodBeat.i(73748);
        InitState state = mLockMap.get(LOCK_PINGBACK);
        synchronized (state) {
            // The flag is set only after doInitPingback returns. If setup throws, the flag stays
            // false and the next call tries again from the start.
            if (!state.initialized) {

                LogUtils.i(TAG, "initPingBack");
                // Reads its context from AppRuntimeEnv, so the application context must already be
                // set before the first call.
                doInitPingback(AppRuntimeEnv.get().getApplicationContext());
                state.initialized = true;
            } else {
                LogUtils.i(TAG, "pingback is already initialized");
            }
        }
        AppMethodBeat.o(73748);
    }

    @Override
    public void initTvapi() {
        AppMethodBeat.i(73750);
        InitState state = mLockMap.get(LOCK_TVAPI);
        synchronized (state) {
            if (!state.initialized) {

                LogUtils.i(TAG, "initTvapi start");
                // Config goes first: initTvApiDns and the interceptor rely on TvApiConfig already
                // holding context, domain and device fields. The flag is set only if both calls
                // return normally.
                doInitTvApiNew(BreakerProvider.getServerBreaker());
                initTvApiDns();
                LogUtils.i(TAG, "initTvapi end");
                state.initialized = true;
            } else {
                LogUtils.i(TAG, "tvapi is already initialized");
            }
        }
        AppMethodBeat.o(73750);
    }

    /**
     * Loads native libraries, then builds the PingBack parameters and initializes PingBack, then
     * configures the JPbSdk. Failures while loading libraries are printed and ignored so that
     * parameter setup still runs.
     */
    private void doInitPingback(Context context) {
        AppMethodBeat.i(73753);
        // init pingback library
        try {
            LogUtils.i(TAG, "load pingback sdk lib");
            // Catching Error as well as Exception keeps a native loading failure, such as an
            // UnsatisfiedLinkError, from aborting the rest of pingback setup.
            JUniversalLoader.LoadUniversalLibrary(
                AppRuntimeEnv.get().getApplicationContext(),
                true, true, true, true);

            JUniversalLoader.LoadBasicLibrary(
                AppRuntimeEnv.get().getApplicationContext(),
                true, false);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // The parameter object is owned by the PingBack singleton and is filled in place. Every
        // field must be set before initialize(context, params) on the last lines.
        PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
        params.sIsDebug = Project.getInstance().getBuild().isPingbackDebug();
        params.sP2 = Project.getInstance().getBuild().getPingbackP2();
        params.sAppVersion = AppClientUtils.getClientVersion();
        params.sUUID = Project.getInstance().getBuild().getVrsUUID();
        params.sHostVer = Project.getInstance().getBuild().getShowVersion();
        params.sAnonymityId = AppRuntimeEnv.get().getDefaultUserId();
        params.sDeviceId = DeviceUtils.getDeviceId();
        // Partner sending needs both the build flag and the dynamic data switch. The same
        // condition is repeated for sendToPartner in doPingBackSDK, so the two should be changed
        // together.
        params.sIsSendYinHePingBack = Project.getInstance().getBuild().isGitvUI()
            && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableSendPingbackToYinHe();
        params.sMod = "cn_s";
        params.sIsPlugIn = AppModeFlag.isPlugin ? "plugin" : "one";
        params.sGitCId = "9237baae";
        // Any connection that is not Wi-Fi is reported as "wired", with an empty AP MAC, because
        // no BSSID exists in that case.
        if (NetworkUtils.isWifiConnected()) {
            params.sNetwork = "wifi";
            params.sApMac = NetworkUtils.getWifiBSSID();
        } else {
            params.sNetwork = "wired";
            params.sApMac = "";
        }

        params.mScreenSize = Long.toString(ResourceUtil.getScreenSize());
        params.sHighPerformance = HighPerformanceManager.getPerformanceModeFlag(false);

        params.sPerformanceLevel = String.valueOf(PerformanceInterfaceProvider.
            getPerformanceConfiguration().getPerformanceLevel());

        // "0" means logged in and "-1" means not logged in; the same mapping is used for utype in
        // doPingBackSDK.
        params.mUtype =
            GetInterfaceTools.getIGalaAccountManager().isLogin(
                AppRuntimeEnv.get().getApplicationContext()) ? "0" : "-1";
        params.mBiqid = PingbackUtils.getBiqid();

        params.mChip = DeviceUtils.getCpuInfo();
        // If reading the small-window capability throws AndroidRuntimeException,
        // sIsSmallWindowDisable keeps whatever value the shared object already held.
        try {
            params.sIsSmallWindowDisable = Project.getInstance().getBuild().isSupportSmallWindowPlay() ? "0" : "1";
        } catch (AndroidRuntimeException e) {
        }

        // Activation state 0 maps to "1" and 1 maps to "0". Any other state, or a build without
        // VIP rights activation, yields an empty string.
        if (Project.getInstance().getBuild().isSupportVipRightsActivation()) {
            switch (GetInterfaceTools.getIGalaVipManager().getActivationState()) {
                case 0:
                    params.sIsVipAct = "1";
                    break;
                case 1:
                    params.sIsVipAct = "0";
                    break;
                default:
                    params.sIsVipAct = "";
                    break;
            }
        } else {
            params.sIsVipAct = "";
        }
        params.sPu = GetInterfaceTools.getIGalaAccountManager().getUID();
        params.sHu = GetInterfaceTools.getIGalaAccountManager().getHu();
        params.mLiveTvHu = GetInterfaceTools.getIGalaAccountManager().getLiveTvHu();
        params.mRSwitch = SettingPlayPreference.isOpenRecommend(AppRuntimeEnv.get().getApplicationContext());
        params.mSpcMode = AccountManager.get().isSpecialMode() ? "3" : "normal";
        String snmacid = AccountManager.get().getSnmacid();
        // A null snmacid is sent as an empty string here.
        params.mSnmacid = snmacid != null ? snmacid : "";
        // doPingBackSDK runs only after PingBack is initialized, because it calls
        // PingBack.createSId() for the sid parameter.
        PingBack.getInstance().initialize(context, params);
        doPingBackSDK();
        AppMethodBeat.o(73753);
    }

    /**
     * Only writes fields into the TvApiConfig singleton; nothing here makes a network call. The
     * DVB flag is set only for opr projects and is otherwise left unchanged.
     */
    private void doInitTvApiNew(ServerBreaker serverBreaker) {
        AppMethodBeat.i(73754);
        TvApiConfig tvApiConfig = TvApiConfig.get();
        tvApiConfig.setContext(AppRuntimeEnv.get().getApplicationContext());
        tvApiConfig.setApkVersion(Project.getInstance().getBuild().getVersionString());
        tvApiConfig.setUuid(Project.getInstance().getBuild().getVrsUUID());
        tvApiConfig.setMac(DeviceUtils.getMacAddr());
        tvApiConfig.setHardware(DeviceUtils.getHardwareInfo());
        tvApiConfig.setMemorySize(DeviceUtils.getTotalMemory());
        tvApiConfig.setHostVersion(Project.getInstance().getBuild().getShowVersion());
        tvApiConfig.setDomain(Project.getInstance().getBuild().getDomainName());
        tvApiConfig.setAgenttype(Project.getInstance().getBuild().getAgentType());
        tvApiConfig.setSrc(Project.getInstance().getBuild().getPlatformCode());
        tvApiConfig.setPlatform(Project.getInstance().getBuild().getBOSSPlayformCode());
        tvApiConfig.setHttps(Project.getInstance().getBuild().isSupportHttps());
        tvApiConfig.setPassportId(DeviceUtils.getDeviceId());
        tvApiConfig.setApkTest(AppRuntimeEnv.get().isApkTest());
        tvApiConfig.setRegisterUrl(BaseUrlHelper.baseUrl());
        // 一级域名
        tvApiConfig.setCustomDomainPrefix(Project.getInstance().getBuild().getDomainPrefix());
        tvApiConfig.setIPTVPlatform(Project.getInstance().getBuild().isOperatorIPTV());
        if (Project.getInstance().getBuild().isOprProject()) {
            tvApiConfig.setDVBProject(true);
        }
        // server breaker
        tvApiConfig.setServerBreaker(serverBreaker);
        //鉴权
        tvApiConfig.setYinheAuth(AuthHelper.getAuthInfo());
        // This passport host is also registered for HTTP-DNS and as "passport-release" in
        // initTVApiParams.
        tvApiConfig.setjAPIStrategyPassportHost("passport.edge.tvportal.example");
        // The TV API logger's debug output follows the runtime test-APK flag.
        Logger.setDebug(AppRuntimeEnv.get().isApkTest());
        AppMethodBeat.o(73754);
    }

    /**
     * Loads the universal native library, sets the xlog path, prepares a debug workspace in test
     * builds, registers HTTP-DNS and URL configs, and finally installs the global header
     * interceptor.
     */
    private void initTvApiDns() {
        AppMethodBeat.i(73756);
        LogUtils.i(TAG, "initTvApiDns");
        // Unlike the load in doInitPingback, this one is not wrapped in try. An exception here
        // propagates to initTvapi and leaves the TV API flag unset.
        JUniversalLoader.LoadUniversalLibrary(AppRuntimeEnv.get().getApplicationContext(), true, true, true, true);

        try {
            // The trigger returns one or more directories separated by ";". getValidPath keeps the
            // first one that holds libxlog.so and adds a trailing "/", so plain concatenation
            // below forms a valid file path.
            String nativelibPath = new PluginInstallTrigger().getNativeLibPaths();
            nativelibPath = getValidPath(nativelibPath);
            LogUtils.d(TAG, "nativelibPath=", nativelibPath);
            // When no directory contains libxlog.so, the path is "" and the xlog path is not set.
            if (!StringUtils.isEmpty(nativelibPath)) {
                String xlogPath = nativelibPath + "libxlog.so";
                // [api strategy] 设置UniversalAPI xlog路径
                JAPIFactory.setUniveralApiXlogPath(xlogPath);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "set XlogPath error ");
        }

        try {
            // The debug workspace is prepared only in test APKs and only while external storage is
            // mounted. The app's internal files directory is used when IoUtils has no debug
            // folder.
            if (AppRuntimeEnv.get().isApkTest()) {
                String storgeEnv = Environment.getExternalStorageState();
                if (storgeEnv.equals(Environment.MEDIA_MOUNTED)) {
                    JAPIDebugMode.setDebugMode(JAPIDebugModeType.API_MODE_DEBUG);
                    String debugFolder = IoUtils.getDebugFolder();
                    if (debugFolder == null) {
                        debugFolder = AppRuntimeEnv.get().
                                getApplicationContext().getFilesDir().getAbsolutePath();
                    }

                    JAPIDebugMode.initDebugWorkSpace(debugFolder);
                }
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "Init DebugWorkSpace Failed");
        }

        // If the first call throws, the call is repeated once outside any try, so a second failure
        // propagates. initTVApiParams catches Exception itself, so only an Error reaches this
        // catch.
        try {
            initTVApiParams();
        } catch (Throwable e) {
            e.printStackTrace();
            initTVApiParams();
        }

        // The interceptor is installed after all hosts and URL configs are registered.
        setTVAPiGlobalInterceptor();
        AppMethodBeat.o(73756);

    }

    /**
     * Installs a global HTTP exception handler, registers the HTTP-DNS host list and builds it,
     * then registers named URL configs: a test-only group when the build is a test APK, followed
     * by the release group in every build.
     */
    private void initTVApiParams() {
        AppMethodBeat.i(73759);
        try {
            // The handler's callback body is empty, so nothing is done here with each ApiException
            // it receives.
            HttpExceptionUtils.setGlobalHandler(new HttpExceptionHandler() {
                @Override
                public void onHttpException(ApiException exception) {
                }
            });
            // 注册走httpdns的域名
            HttpDnsManager.getInstance().registerHttpDnsUrl("bi.edge.tvportal.example");
            // This host alone is passed through DomainPrefixUtils.getReplacedDomain before
            // registration; the others are registered exactly as written.
            HttpDnsManager.getInstance().registerHttpDnsUrl(
                DomainPrefixUtils.getReplacedDomain("itv.edge.tvportal.example"));
            HttpDnsManager.getInstance().registerHttpDnsUrl("wechat.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("api-kpp.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("openapi.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("api.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("cmonitor.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("community.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("data.video.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("i.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("l-rcd.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("subscription.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("vinfo.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("nl-rcd.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("passport.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("serv.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("subscription.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("data2.itv.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("act.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("ota.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("upgrade-api-staging-isolate.test.cloud.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("tc.vip.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("prx.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("stv.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("oemface.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("auth.api.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("live.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("community.api.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("search.video.mp.tvstick.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("sns-follow.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("tkcloud.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("ivg.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("cache.video.edge.tvportal.example");
            //sports
            HttpDnsManager.getInstance().registerHttpDnsUrl("json.sportsfeed.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("api.sportsfeed.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("image.sportsfeed.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("msg.edge.tvportal.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("json.sportsfeed.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("show.sportsfeed.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("cooperation.sportsfeed.example");
            HttpDnsManager.getInstance().registerHttpDnsUrl("data.sportsfeed.example");
            // Placed after the last registration; a new HTTP-DNS host belongs above this call.
            HttpDnsManager.getInstance().buildHttpDns();
            // This uses the build's isApkTest, while the debug workspace and the logger use
            // AppRuntimeEnv's flag. Entries are keyed by the first argument; some calls pass an
            // explicit "http" scheme and others use the shorter overload.
            if (Project.getInstance().getBuild().isApkTest()) {
                // debug模式下的bi测试环境
                HttpRequestConfigManager.registerUrlConfig("bi-test",
                    "10.49.19.228", false, true);
                HttpRequestConfigManager.registerUrlConfig("itv-short-to-long-test",
                    "10.16.94.198", "http", true, true);
                HttpRequestConfigManager.registerUrlConfig("itv-staging",
                    "tv60-staging.itv.corp.example", "http", true, true);
                HttpRequestConfigManager.registerUrlConfig("itv-test",
                    "tv60-test.itv.corp.example", "http", true, true);
                HttpRequestConfigManager.registerUrlConfig("itv-test1",
                    "10.16.94.68", "http", true, true);
                HttpRequestConfigManager.registerUrlConfig("itv-live-staging",
                    "10.41.141.68", "http", true, true);
                HttpRequestConfigManager.registerUrlConfig("api-kpp-test",
                    "10.123.18.245", false, true);
                HttpRequestConfigManager.registerUrlConfig("api-subscribe-test",
                    "10.15.226.114", false, true);
                //community
                HttpRequestConfigManager.registerUrlConfig("community-test",
                    "10.52.114.15", false, true);
                HttpRequestConfigManager.registerUrlConfig("follow-episode-test",
                    "203.0.113.10", false, true);
                // sns-follow
                HttpRequestConfigManager.registerUrlConfig("sns-follow-staging",
                    "10.49.7.89", false, true);
                HttpRequestConfigManager.registerUrlConfig("sns-follow-test",
                    "10.110.93.237", false, true);
                // ivos debug测试
                HttpRequestConfigManager.registerUrlConfig("ivos-debug",
                    "10.130.138.152", false, false);
                //query
                HttpRequestConfigManager.registerUrlConfig("defaultQuery",
                    "search.video.corp.example", true, true);
                //upgrade
                HttpRequestConfigManager.registerUrlConfig("itv-upgrate-staging",
                    "upgrade-api-staging-isolate.test.cloud.example", true, true);
            }
            // The release configs are registered in every build, including test builds, after any
            // test-only entries.
            HttpRequestConfigManager.registerUrlConfig("bi-release",
                "bi.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("itv-release",
                "itv.edge.tvportal.example", true, true);
            HttpRequestConfigManager.registerUrlConfig("itv-live-release",
                "live.edge.tvportal.example", true, true);
            // 微信相关接口
            HttpRequestConfigManager.registerUrlConfig("wechat",
                "wechat.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("api-kpp-release",
                "api-kpp.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("api-subscribe-release",
                "subscription.edge.tvportal.example", false, true);
            //community
            HttpRequestConfigManager.registerUrlConfig("community-release",
                "community.api.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("act-vip-release",
                "act.vip.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("openapi-vip",
                "openapi.vip.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("contentbuy",
                "serv.vip.edge.tvportal.example", false, true);
            //search
            HttpRequestConfigManager.registerUrlConfig("search-release",
                "search.video.mp.tvstick.example", false, true);
            //vip接口
            HttpRequestConfigManager.registerUrlConfig("api-vip-release",
                "tc.vip.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("api-prx-release",
                "prx.edge.tvportal.example", false, true);
            //passport
            HttpRequestConfigManager.registerUrlConfig("passport-release",
                "passport.edge.tvportal.example", false, true);
            // sns-follow
            HttpRequestConfigManager.registerUrlConfig("sns-follow-release",
                "sns-follow.edge.tvportal.example", false, true);
            HttpRequestConfigManager.registerUrlConfig("stv.ptqy.gitv.tv",
                "stv.edge.tvportal.example", false, true);
            // 升级
            HttpRequestConfigManager.registerUrlConfig("itv-upgrate-realse",
                "ota.edge.tvportal.example", true, true);
            //opr的升级
            HttpRequestConfigManager.registerUrlConfig("itv-upgrate-opr",
                "oemface.edge.tvportal.example", true, true);
            // 出票服务
            HttpRequestConfigManager.registerUrlConfig("ticket-cloud-pre",
                "pre-tkcloud.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("ticket-cloud-debug",
                "test-tkcloud.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("ticket-cloud-release",
                "tkcloud.edge.tvportal.example", false, false);
            // 未登陆接口
            HttpRequestConfigManager.registerUrlConfig("itv_unlogin_history",
                "nl-rcd.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("itv_history",
                "l-rcd.edge.tvportal.example", false, false);
            //vip 影视会员权益接口
            HttpRequestConfigManager.registerUrlConfig("vip",
                "api.vip.edge.tvportal.example", false, false);
            //tv4.0
            HttpRequestConfigManager.registerUrlConfig("tv40",
                "data2.itv.edge.tvportal.example", false, true);
            // i.vip接口
            HttpRequestConfigManager.registerUrlConfig("ivip",
                "i.vip.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("cmonitor",
                "cmonitor.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("data-video",
                "data.video.edge.tvportal.example", false, false);
            HttpRequestConfigManager.registerUrlConfig("yinhe-auth",
                "auth.api.tvportal.example", false, false);

            HttpRequestConfigManager.registerUrlConfig("ivos-release",
                "ivg.edge.tvportal.example", false, false);
            
            HttpRequestConfigManager.registerUrlConfig("cache-video", "cache.video.edge.tvportal.example",
                false, true);
            //sports
            HttpRequestConfigManager.registerUrlConfig("xassports_data_sports",
                "data.sportsfeed.example", false, false);

            LogUtils.d(TAG, "regist url end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(73759);
    }

    /**
     * An empty path returns false without touching the file system; otherwise the result is
     * File.exists().
     */
    private static boolean checkExist(String path) {
        AppMethodBeat.i(73762);
        if (StringUtils.isEmpty(path)) {
            AppMethodBeat.o(73762);
            return false;
        }
        boolean isExist = new File(path).exists();
        LogUtils.d(TAG, "checkExist return " + isExist + ", path=" + path);
        AppMethodBeat.o(73762);
        return isExist;
    }

    /**
     * Normalizes the directory to end in "/" before appending the library name. For example,
     * "/data/lib" is checked as "/data/lib/libxlog.so".
     */
    private static boolean isPathValid(String libPath) {
        AppMethodBeat.i(73763);
        if (!StringUtils.isEmpty(libPath) && !libPath.endsWith("/")) {
            libPath += "/";
        }
        String xlogPath = libPath + "libxlog.so";
        if (!checkExist(xlogPath)) {
            AppMethodBeat.o(73763);
            return false;
        } else {
            AppMethodBeat.o(73763);
            return true;
        }
    }

    /**
     * Splits on ";" and returns the first entry that contains libxlog.so, with a trailing "/".
     * Given "/x/lib;/y/lib" where only /y/lib/libxlog.so exists, the result is "/y/lib/". Empty
     * input, or no match, gives "".
     */
    private static String getValidPath(String nativelibPath) {
        AppMethodBeat.i(73766);
        String vlaidPath = "";
        if (!StringUtils.isEmpty(nativelibPath)) {
            String[] paths = nativelibPath.split(";");
            for (String path : paths) {
                if (isPathValid(path)) {
                    vlaidPath = path;
                    if (!StringUtils.isEmpty(vlaidPath) && !vlaidPath.endsWith("/")) {
                        vlaidPath += "/";
                    }
                    break;
                }
            }
        }
        LogUtils.d(TAG, "getValidPath()= " + vlaidPath);
        AppMethodBeat.o(73766);
        return vlaidPath;
    }

    /**
     * Inner class; it reads the settings and dynamic data each time onHeader runs, so changes to
     * the recommendation switch or the pass parameter apply on later calls.
     */
    class HeaderInterceptor implements ITVApiGlobalInterceptor {

        @Override
        public List<FilterData> onHeader() {
            AppMethodBeat.i(34703);
            //全局passparam
            List<FilterData> headers = new ArrayList<FilterData>(1);
            boolean isReason1Open = SettingPlayPreference.isOpenRecommend(AppRuntimeEnv.get().getApplicationContext());
            String dynamicQPassParam =
                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPassParam();
            // The dynamic pass parameter is parsed as hexadecimal, and a non-hex string throws
            // NumberFormatException. An empty or missing value starts from 0.
            long pp = 0;
            if (!StringUtils.isEmpty(dynamicQPassParam)) {
                pp = Long.valueOf(dynamicQPassParam, 16);
            }
            // Turning recommendation off sets bit value 2. For example, "10" parses to 16, becomes
            // 18, and is sent as "12"; an empty value with recommendation off is sent as "2".
            if (!isReason1Open) {
                pp |= 2;
            }

            // A single FilterData that attaches the Pass-Param header to the itv host only, which
            // is why the list is sized for one element.
            headers.add(new FilterData.Builder(false)
                .addHost("itv.edge.tvportal.example")
                .addHeader("Pass-Param", Long.toHexString(pp))
                .build());

            AppMethodBeat.o(34703);
            return headers;
        }

        @Override
        public List<FilterData> onParams() {
            return null;
        }
    }

    /**
     * Creates a new interceptor on each call; within this class it is called only from
     * initTvApiDns, which runs under the TV API lock.
     */
    private void setTVAPiGlobalInterceptor() {
        AppMethodBeat.i(73768);
        HttpFactory.setGlobalInterceptor(new HeaderInterceptor());
        AppMethodBeat.o(73768);
    }

    /**
     * Configures the JPbSdk in a fixed order: build the SDK parameters and initialize, set the log
     * level, set storage and send control values, then push GLOBAL and then TERM field maps. Later
     * calls rely on the SDK already being initialized.
     */
    private void doPingBackSDK() {
        AppMethodBeat.i(73771);
        LogUtils.i(TAG, "doPingBackSDK start");
        Context context = AppRuntimeEnv
            .get().
            getApplicationContext();
        JPbSdkParameter pbSdkParameter = new JPbSdkParameter();
        pbSdkParameter.requestType = JPbSdkParameter.PbRequestType.PbRequestType_POST;
        pbSdkParameter.httpType = JPbSdkParameter.PbHttpType.PbHttpType_Http;
        //Q数据
        pbSdkParameter.sendToPartner = Project.getInstance().getBuild().isGitvUI()
            && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableSendPingbackToYinHe();

        //添加domain前缀
        pbSdkParameter.domainPrefix = Project.getInstance().getBuild().getDomainPrefix();
        // The device id comes from PrivacyTVApi here, while the PingBack params above use
        // DeviceUtils.getDeviceId().
        pbSdkParameter.deviceId = PrivacyTVApi.Companion.getInstance().getDeviceId();
        pbSdkParameter.isEnabled = true;
        //设置採集数据的存储文件目录
        String debugFolder = IoUtils.getDebugFolder();
        // Without a debug folder, storageDir keeps the default value from the JPbSdkParameter
        // constructor.
        if (debugFolder != null) {
            pbSdkParameter.storageDir = debugFolder;
        }
        //是否开启下发策略测试
        pbSdkParameter.isTest = AppRuntimeEnv.get().isApkTest();
        // App parameters are serialized with fastjson into a small JSON object holding the client
        // version under "v" and the VRS UUID under "mkey".
        JSONObject appParamJson = new JSONObject();
        appParamJson.put("v", AppClientUtils.getClientVersion());
        appParamJson.put("mkey", Project.getInstance().getBuild().getVrsUUID());
        pbSdkParameter.appParams = appParamJson.toJSONString();
        JPbSdk.initialize(context, pbSdkParameter); //初始化
        // The debug log level is set in every build, not only in test APKs.
        JPbSdk.setLogLevel(JPbLogPriority.PB_PRIORITY_DEBUG); //设置debug开关

        //配置下发参数
        JSONObject controlParamJson = new JSONObject();
        controlParamJson.put("max_storage_capacity", 100); //本地存储上限
        controlParamJson.put("max_send_num", 20);    //单次发送请求上报上限
        controlParamJson.put("delaytime", 5);        //发送请求延迟时间
        JPbSdk.setDbcontrolParameters(controlParamJson.toJSONString());

        /**
         * 设置全局必传参数
         */
        Map<String, String> globalParam = new HashMap<String, String>();
        globalParam.put("p1", "3_31_312");
        globalParam.put("u", PrivacyTVApi.Companion.getInstance().getDefaultUserId());
        globalParam.put("pu", GetInterfaceTools.getIGalaAccountManager().getUID());
        globalParam.put("v", AppClientUtils.getClientVersion());
        // The default user id, an underscore and the current time in milliseconds at init, so this
        // value differs on every process start.
        globalParam.put("de", new StringBuilder(AppRuntimeEnv.get().getDefaultUserId()).append("_")
            .append(System.currentTimeMillis()).toString());
        globalParam.put("os", String.valueOf(Build.VERSION.SDK_INT));
        globalParam.put("re", DeviceUtils.getDisplayMetrics(context));
        globalParam.put("mkey", Project.getInstance().getBuild().getVrsUUID());
        globalParam.put("deviceid", PrivacyTVApi.Companion.getInstance().getDeviceId());

        // wi_disable 窗口播放是否支持0:支持 1:不支持
        globalParam.put("wi_disable", Project.getInstance().getBuild()
            .isSupportSmallWindowPlay() ? "0" : "1");
        globalParam.put("mod", "cn_s");
        // The current process id, so reports from different processes of the app can be told
        // apart.
        globalParam.put("procid", String.valueOf(android.os.Process.myPid()));
        if (NetworkUtils.isWifiConnected()) {
            globalParam.put("ntwk", "wifi");
        } else {
            globalParam.put("ntwk", "wired");
        }

        globalParam.put("launchmode", AppModeFlag.isPlugin ? "plugin" : "one");
        globalParam.put("appv", Project.getInstance().getBuild().getShowVersion());
        globalParam.put("hu", GetInterfaceTools.getIGalaAccountManager().getHu());
        globalParam.put("pbv", "");
        globalParam.put("utype",
            GetInterfaceTools.getIGalaAccountManager().isLogin(
                AppRuntimeEnv.get().getApplicationContext()) ? "0" : "-1");
        globalParam.put("inittype", "0");
        globalParam.put("p2", Project.getInstance().getBuild().getPingbackP2());
        globalParam.put("hwver", android.os.Build.MODEL);
        globalParam.put("biqid", PingbackUtils.getBiqid());
        globalParam.put("channel", "");
        globalParam.put("sid", PingBack.getInstance().createSId());
        // The MAC address is uppercased and its colons become hyphens, for example "0a:1b" becomes
        // "0A-1B". A missing MAC is sent as an empty string. The result is encrypted under the
        // "mac_address" label and sent as qyctx, with qyctxv "1".
        String mac = DeviceUtils.getMacAddr();
        if (!StringUtils.isEmpty(mac)) {
            mac = mac.toUpperCase().replace(":", "-");
        } else {
            mac = "";
        }

        globalParam.put("qyctx",
            PrivacyPolicyEncryptUtilsKt.doEncrypt("mac_address", mac));
        globalParam.put("qyctxv", "1");

        globalParam.put("stpage", "");
        // The recommendation switch is sent as "1" or "0", from the same preference that drives
        // the Pass-Param bit in HeaderInterceptor.
        globalParam.put("r_switch",
            SettingPlayPreference.isOpenRecommend(AppRuntimeEnv.get().getApplicationContext()) ? "1" : "0");
        globalParam.put("wxbound", "d0,u0");
        globalParam.put("brand", Build.BRAND);
        globalParam.put("spcmode",
            AccountManager.get().isSpecialMode() ? "3" : "normal");
        // Unlike the PingBack params, snmacid is placed into the map exactly as returned, without
        // the null-to-empty replacement.
        globalParam.put("snmacid", AccountManager.get().getSnmacid());
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL,
            globalParam);

        /**
         * 设置term必要参数
         */
        Map<String, String> termParam = new HashMap<String, String>();
        termParam.put("chip", DeviceUtils.getCpuInfo());
        termParam.put("memory", String.valueOf(DeviceUtils.getTotalMemory()));
        termParam.put("core", String.valueOf(DeviceUtils.getCpuCoreNums()));
        termParam.put("hpformance", HighPerformanceManager.getPerformanceModeFlag(false));
        termParam.put("hwprod", android.os.Build.PRODUCT);
        termParam.put("firmver", android.os.Build.DISPLAY);
        termParam.put("flash_type", DeviceUtils.getFlashType());
        termParam.put("screen_size", Long.toString(ResourceUtil.getScreenSize()));
        termParam.put("cpu_part", DeviceUtils.getCpuPart());
        termParam.put("cpu_freq", DeviceUtils.getCpuMaxFreq());
        termParam.put("cpu_implementer", DeviceUtils.getCpuImplementer());
        termParam.put("hwversub", DeviceUtils.getMPI());
        termParam.put("performance_level", String.valueOf(
            PerformanceInterfaceProvider.getPerformanceConfiguration().getPerformanceLevel()));

        // Pushed after the GLOBAL map, as the last step of pingback setup; initPingback sets its
        // flag only after this returns.
        JPbSdk.updateParams(
            JPbSdkParameter.PbPlayerStateype.PbFieldType_TERM, termParam);
        LogUtils.i(TAG, "doPingBackSDK end");
        AppMethodBeat.o(73771);
    }
}
