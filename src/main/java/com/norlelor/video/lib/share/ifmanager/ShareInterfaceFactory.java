/*
 * Maps each implementation class name the shared library serves to the way it is built. A null
 * method means InterfaceWrapperFactory calls the no-argument constructor; a method name means that
 * static no-argument method is invoked and its result is wrapped. createInterface answers only for
 * names in the table and returns null for any other, which lets InterfaceManager keep asking other
 * factories. A reflection failure is logged by InterfaceWrapperFactory and also yields null.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared library's own implementations, asked for by class name after the modules' factories:
 * each name is created through the static method given here (a creator's "create" or a singleton's
 * "getInstance").
 */
class ShareInterfaceFactory extends IEpgInterfaceFactory.Wrapper {
    static final String ACCOUNT_MANAGER = "com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager";
    static final String HISTORY_CACHE_MANAGER = "com.norlelor.video.lib.share.ifimpl.ucenter.history.HistoryCacheManager";
    static final String FINGER_PRINT_HELPER = "com.norlelor.video.lib.share.ifimpl.fingerprint.FingerPrintHelper";
    static final String ACCOUNT_SHARE_SUPPORT = "com.norlelor.video.lib.share.ifimpl.ucenter.account.support.GalaAccountShareSupport";
    static final String DYNAMIC_PROVIDER = "com.norlelor.video.lib.share.ifimpl.dynamic.DynamicQDataProviderCreator";
    static final String LOG_RECORD_PROVIDER = "com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordProviderCreator";
    static final String VIP_MANAGER = "com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight.GalaVipCreator";
    static final String ACTION_MANAGER = "com.norlelor.video.lib.share.ifimpl.interaction.ActionManagerCreator";
    static final String SUBSCRIBE_PROVIDER = "com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.SubscribeProvider";
    static final String CUSTOMER_LOGIN_PROVIDER = "com.norlelor.video.lib.share.ifimpl.customer.CustomerLoginProvider";
    static final String JS_CONFIG_DATA_PROVIDER = "com.norlelor.video.lib.share.ifimpl.web.config.JSConfigDataProvider";
    static final String BACKGROUND_MANAGER = "com.norlelor.video.lib.share.ifimpl.background.BackgroundManager";
    static final String WEB_JSON_PARMS_PROVIDER = "com.norlelor.video.lib.share.ifimpl.web.provider.WebJsonParmsProviderCreator";

    /**
     * Keys are class names; values are the static method to call, or null for the constructor. The
     * map is filled once during class initialisation and only read afterwards, so reads from
     * several threads see it complete without locking.
     */
    private static final Map<String, String> sMethods = new HashMap<>();

    static {
        sMethods.put(ACCOUNT_MANAGER, "getInstance");
        sMethods.put(ACCOUNT_SHARE_SUPPORT, "getInstance");
        sMethods.put(FINGER_PRINT_HELPER, "getInstance");
        sMethods.put(HISTORY_CACHE_MANAGER, "getInstance");
        sMethods.put(DYNAMIC_PROVIDER, "create");
        sMethods.put(LOG_RECORD_PROVIDER, "create");
        sMethods.put(VIP_MANAGER, "create");
        sMethods.put(ACTION_MANAGER, "create");
        sMethods.put(WEB_JSON_PARMS_PROVIDER, "create");
        sMethods.put(JS_CONFIG_DATA_PROVIDER, "getInstance");
        // A null value still marks the name as served, because membership is decided by
        // containsKey, not by get.
        sMethods.put(CUSTOMER_LOGIN_PROVIDER, null);
        sMethods.put(GetInterfaceTools.LOGO_IMAGE_DOWNLOAD_HELPER, null);
        sMethods.put(GetInterfaceTools.ACTIVE_STATE_DISPATCHER, null);
        // The epg module's start pipeline; its factory does not list it.
        sMethods.put(GetInterfaceTools.INIT, null);
        sMethods.put(SUBSCRIBE_PROVIDER, "getInstance");
        sMethods.put(BACKGROUND_MANAGER, "getInstance");
        // Served by the epg module's factory as well; here for the time before it registers
        // (and processes that never register it).
        sMethods.put(Project.BUILD_PROVIDER, null);
        sMethods.put(Project.CONTROL_PROVIDER, null);
        sMethods.put(Project.CONFIG_CREATOR, "config");
    }

    @Override
    public IInterfaceWrapper createInterface(String interfaceName) {
        // containsKey is required here. Testing get for null would also reject every
        // constructor-built entry, such as CustomerLoginProvider and InitProvider.
        if (!sMethods.containsKey(interfaceName)) {
            return null;
        }
        String method = sMethods.get(interfaceName);
        // Reflection runs on every call, and nothing is cached here. For entries built through
        // getInstance, each call still returns the same singleton.
        return InterfaceWrapperFactory.create(interfaceName, method);
    }
}
