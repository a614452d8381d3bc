/*
 * Static getters for shared implementations. Each getter passes an implementation class name to
 * InterfaceManager.getInterface, then narrows the result either with the interface's asInterface
 * or with an instanceof check here. The manager keeps the first wrapper it gets for each name, so
 * repeated calls return the same object until registerFactory or unregister clears its cache.
 * Names from ShareInterfaceFactory are served by the shared library. Most local constants depend
 * on a module factory, except the three that ShareInterfaceFactory also lists. The ToB getter
 * bypasses the registry entirely. A miss can yield null, so callers must check the result.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebJsonParmsProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.IFingerPrintHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountShareSupport;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.account.IActionManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.IActionRouter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar.IActionBarVipTipManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy.IActiveStateDispatcher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.ICustomerLoginProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.solotab.ISoloTabEnterProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.feedback.IFeedbackKeyProcess;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logo.ILogoImageDownloadHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.IInit;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.IStartupDataLoader;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaVipManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ILoginProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ISubscribeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJSConfigDataProvider;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback2.click.BaseClickPingbackUtils;
import com.norlelor.video.lib.share.modulemanager.api.IToBApi;

/**
 * The implementations of the shared interfaces, each looked up in InterfaceManager by the class
 * name of its implementation (served by the module factories or the shared library's own).
 */
public class GetInterfaceTools {
    /**
     * Names served by module factories. LOGO_IMAGE_DOWNLOAD_HELPER, ACTIVE_STATE_DISPATCHER and
     * INIT are also entries in ShareInterfaceFactory's table, so they resolve even when no module
     * factory serves them.
     */
    static final String STARTUP_DATA_LOADER = "com.norlelor.video.app.epg.startup.StartupDataLoader";
    static final String FEEDBACK_KEY_PROCESSOR = "com.norlelor.video.app.epg.feedback.FeedbackKeyProcessor";
    static final String ACTION_BAR_VIP_TIP_MANAGER = "com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager";
    static final String LOGIN_PROVIDER = "com.norlelor.video.app.epg.ui.ucenter.LoginProviderCreater";
    static final String ACTION_ROUTER = "com.norlelor.video.app.epg.action.ActionRouter";
    static final String CLICK_PINGBACK_UTILS = "com.norlelor.video.app.epg.home.pingback2.ClickPingbackUtils";
    static final String SOLO_TAB_ENTER_PROVIDER = "com.norlelor.video.app.epg.ui.solotab.SoloTabEnterProvider";
    static final String LOGO_IMAGE_DOWNLOAD_HELPER = "com.norlelor.video.lib.share.ifimpl.logo.LogoImageDownloadHelper";
    static final String INIT = "com.norlelor.video.app.epg.init.InitProvider";
    static final String ACTIVE_STATE_DISPATCHER = "com.norlelor.video.lib.share.ifimpl.activestatepolicy.ActiveStateDispatcher";

    /**
     * ShareInterfaceFactory does not list this name, so getWebEntry returns null unless a
     * registered factory serves it.
     */
    static final String WEB_ENTRY = "com.norlelor.video.lib.share.web.WebEntry";

    /**
     * Uses the cached path, so the same object comes back for each name within one cache
     * generation. The result is null when no factory serves the name.
     */
    private static Object get(String implementationName) {
        return InterfaceManager.getInstance().getInterface(implementationName);
    }

    public static com.norlelor.video.lib.share.web.WebEntry getWebEntry() {
        Object entry = get(WEB_ENTRY);
        // instanceof is false for null, so a missing entry or an object of another type gives null
        // rather than a ClassCastException.
        return entry instanceof com.norlelor.video.lib.share.web.WebEntry ? (com.norlelor.video.lib.share.web.WebEntry) entry : null;
    }

    public static IGalaAccountManager getIGalaAccountManager() {
        // ShareInterfaceFactory builds this through GalaAccountManager.getInstance, unless a
        // registered factory serves the name first.
        Object manager = get(ShareInterfaceFactory.ACCOUNT_MANAGER);
        return manager instanceof IGalaAccountManager ? (IGalaAccountManager) manager : null;
    }

    public static IGalaAccountShareSupport getIGalaAccountShareSupport() {
        Object support = get(ShareInterfaceFactory.ACCOUNT_SHARE_SUPPORT);
        return support instanceof IGalaAccountShareSupport ? (IGalaAccountShareSupport) support : null;
    }

    public static IBackgroundManager getIBackgroundManager() {
        return IBackgroundManager.Wrapper.asInterface(get(ShareInterfaceFactory.BACKGROUND_MANAGER));
    }

    public static IJSConfigDataProvider getIJSConfigDataProvider() {
        // Unless another factory serves the name first, this resolves to
        // JSConfigDataProvider.getInstance. All callers then share one memory level, including a
        // level set through setDeviceMemoryLevel.
        return IJSConfigDataProvider.Wrapper.asInterface(get(ShareInterfaceFactory.JS_CONFIG_DATA_PROVIDER));
    }

    public static ILogRecordProvider getILogRecordProvider() {
        return ILogRecordProvider.Wrapper.asInterface(get(ShareInterfaceFactory.LOG_RECORD_PROVIDER));
    }

    public static IDynamicQDataProvider getIDynamicQDataProvider() {
        // DYNAMIC_PROVIDER names a creator class. The object kept is whatever its static create
        // method returns, so create runs once for each cache generation.
        return IDynamicQDataProvider.AbstractProvider.asInterface(get(ShareInterfaceFactory.DYNAMIC_PROVIDER));
    }

    /**
     * The feature centre of the "ToB" module.
     */
    public static IToBFeatureCenter getToBFeatureCenter() {
        // The result is not cached by InterfaceManager. A null module API gives null instead of a
        // NullPointerException.
        IToBApi module = ModuleManagerApiFactory.getToBApi();
        return module == null ? null : module.getToBFeatureCenter();
    }

    public static ISoloTabEnterProvider getISoloTabEnterProvider() {
        return ISoloTabEnterProvider.Wrapper.asInterface(get(SOLO_TAB_ENTER_PROVIDER));
    }

    public static BaseClickPingbackUtils getIClickPingbackUtils() {
        // The check is against the base class, so any subclass that a module's factory supplies is
        // accepted.
        Object utils = get(CLICK_PINGBACK_UTILS);
        return utils instanceof BaseClickPingbackUtils ? (BaseClickPingbackUtils) utils : null;
    }

    public static ISubscribeProvider getISubscribeProvider() {
        return ISubscribeProvider.Wrapper.asInterface(get(ShareInterfaceFactory.SUBSCRIBE_PROVIDER));
    }

    public static IActionRouter getIActionRouter() {
        return IActionRouter.Wrapper.asInterface(get(ACTION_ROUTER));
    }

    public static ICustomerLoginProvider getCustomerLoginProvider() {
        return ICustomerLoginProvider.Wrapper.asInterface(get(ShareInterfaceFactory.CUSTOMER_LOGIN_PROVIDER));
    }

    public static IStartupDataLoader getStartupDataLoader() {
        return IStartupDataLoader.Wrapper.asInterface(get(STARTUP_DATA_LOADER));
    }

    /**
     * Where modules add their start-up tasks (E/init InitProvider).
     */
    public static IInit getIInit() {
        // INIT is mapped to a null method in ShareInterfaceFactory. When no other factory serves
        // it, InitProvider is built through its no-argument constructor.
        return IInit.IInitStub.asInterface(get(INIT));
    }

    public static IFeedbackKeyProcess getIFeedbackKeyProcess() {
        return IFeedbackKeyProcess.Wrapper.asInterface(get(FEEDBACK_KEY_PROCESSOR));
    }

    public static IActionBarVipTipManager getActionBarVipTipManager() {
        return IActionBarVipTipManager.Wrapper.asInterface(get(ACTION_BAR_VIP_TIP_MANAGER));
    }

    public static ILoginProvider getLoginProvider() {
        return ILoginProvider.Wrapper.asInterface(get(LOGIN_PROVIDER));
    }

    public static ILogoImageDownloadHelper getLogoImageDownloadHelper() {
        // Like INIT, this name falls back to the shared library's no-argument constructor when no
        // module factory serves it.
        return ILogoImageDownloadHelper.Wrapper.asInterface(get(LOGO_IMAGE_DOWNLOAD_HELPER));
    }

    public static IActiveStateDispatcher getActiveStateDispatcher() {
        return IActiveStateDispatcher.Wrapper.asInterface(get(ACTIVE_STATE_DISPATCHER));
    }

    public static IGalaVipManager getIGalaVipManager() {
        // VIP_MANAGER names a creator. Its static create result is cached, so later calls return
        // that same object rather than a new one.
        return IGalaVipManager.Wrapper.asInterface(get(ShareInterfaceFactory.VIP_MANAGER));
    }

    public static IActionManager getIActionManager() {
        return IActionManager.Wrapper.asInterface(get(ShareInterfaceFactory.ACTION_MANAGER));
    }

    public static IHistoryCacheManager getIHistoryCacheManager() {
        // ShareInterfaceFactory supplies HistoryCacheManager.getInstance, so a rebuild after a
        // cache clear still returns that same singleton.
        Object history = get(ShareInterfaceFactory.HISTORY_CACHE_MANAGER);
        return history instanceof IHistoryCacheManager ? (IHistoryCacheManager) history : null;
    }

    public static IFingerPrintHelper getFingerPrintHelper() {
        Object helper = get(ShareInterfaceFactory.FINGER_PRINT_HELPER);
        return helper instanceof IFingerPrintHelper ? (IFingerPrintHelper) helper : null;
    }

    public static IWebJsonParmsProvider getWebJsonParmsProvider() {
        // The object comes from WebJsonParmsProviderCreator.create through ShareInterfaceFactory,
        // unless another factory serves the name first.
        return IWebJsonParmsProvider.AbstractProvider.asInterface(get(ShareInterfaceFactory.WEB_JSON_PARMS_PROVIDER));
    }
}
