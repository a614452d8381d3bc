/*
 * Gathers typed getters over ModuleManager.getModule, each pairing an API interface with the
 * module name it is registered under. Every getter passes through getModuleApi, and this class
 * keeps no reference to what comes back, so each call asks ModuleManager again and a null reaches
 * the caller unchanged.
 */
package com.norlelor.video.lib.share.modulemanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;
import com.norlelor.video.lib.share.modulemanager.api.IAlLandeRelApi;
import com.norlelor.video.lib.share.modulemanager.api.IAndroidTVApi;
import com.norlelor.video.lib.share.modulemanager.api.ICloudConfigApi;
import com.norlelor.video.lib.share.modulemanager.api.IGalaFlutterApi;
import com.norlelor.video.lib.share.modulemanager.api.IGalaProviderApi;
import com.norlelor.video.lib.share.modulemanager.api.IHomePingbackApi;
import com.norlelor.video.lib.share.modulemanager.api.IHuaweiApi;
import com.norlelor.video.lib.share.modulemanager.api.IOprCommonProviderApi;
import com.norlelor.video.lib.share.modulemanager.api.IPromotionManagerApi;
import com.norlelor.video.lib.share.modulemanager.api.IToBActivityLifeCycle;
import com.norlelor.video.lib.share.modulemanager.api.IToBApi;
import com.norlelor.video.lib.share.modulemanager.api.IToBLauncherApi;
import com.norlelor.video.lib.share.modulemanager.api.IVoiceExtendApi;
import com.norlelor.video.lib.share.modulemanager.api.IWatchTrackApi;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * The module APIs, each looked up in ModuleManager under its module's name; null when the module
 * is not in this build or process.
 */
public class ModuleManagerApiFactory {
    /**
     * Generic lookup for modules without a getter here; the name must match the one the module
     * registers its API under, for example Voice for IVoiceExtendApi.
     */
    public static <T> T getModuleApi(String moduleName, Class<T> api) {
        return ModuleManager.getModule(moduleName, api);
    }

    /**
     * ToB and ToBLauncher are separate module names, and each getter passes its own.
     */
    public static IToBApi getToBApi() {
        return getModuleApi("ToB", IToBApi.class);
    }

    public static IToBLauncherApi getToBLauncherApi() {
        return getModuleApi("ToBLauncher", IToBLauncherApi.class);
    }

    /**
     * The activity lifecycle hooks of the ToB voice module.
     */
    public static IActivityLifeCycle2 getToBVoiceActivityLifeCycleApi() {
        // Two steps: the ToBVoiceActivityLife module is fetched as IToBActivityLifeCycle and only
        // its getActivityLifeCycle result is returned; a missing module gives null rather than a
        // NullPointerException.
        IToBActivityLifeCycle module = getModuleApi("ToBVoiceActivityLife", IToBActivityLifeCycle.class);
        return module == null ? null : module.getActivityLifeCycle();
    }

    public static IWatchTrackApi getWatchTrackApi() {
        return getModuleApi("WatchTrack", IWatchTrackApi.class);
    }

    public static IPromotionManagerApi getPromotionManager() {
        return getModuleApi("PromotionManager", IPromotionManagerApi.class);
    }

    public static IGalaFlutterApi getGalaFlutterApi() {
        return getModuleApi("GalaFlutter", IGalaFlutterApi.class);
    }

    public static IVoiceExtendApi getVoiceApi() {
        return getModuleApi("Voice", IVoiceExtendApi.class);
    }

    /**
     * Looked up under Voice, as getVoiceApi is, but typed as IAlLandeRelApi, matching that
     * interface's ModuleApi name.
     */
    public static IAlLandeRelApi getAlLandeRelShareApi() {
        return getModuleApi("Voice", IAlLandeRelApi.class);
    }

    public static IAndroidTVApi getAndroidTVApi() {
        return getModuleApi("AndroidTV", IAndroidTVApi.class);
    }

    /**
     * The ModuleApi name of ICloudConfigApi is also CloudConfig, so this string and that
     * annotation must change together.
     */
    public static ICloudConfigApi getCloudConfigApi() {
        return getModuleApi("CloudConfig", ICloudConfigApi.class);
    }

    public static IGalaProviderApi getGalaProviderApi() {
        return getModuleApi("GalaProvider", IGalaProviderApi.class);
    }

    public static IHomePingbackApi getHomePingback() {
        return getModuleApi("HomePingback", IHomePingbackApi.class);
    }

    /** The Huawei account module; null outside Huawei device builds. */
    public static IHuaweiApi getHuaweiApi() {
        return getModuleApi("Huawei", IHuaweiApi.class);
    }

    /** The common module of operator builds; null outside them. */
    public static IOprCommonProviderApi getOprCommonAPi() {
        return getModuleApi("OprCommonProvider", IOprCommonProviderApi.class);
    }
}
