/*
 * Static factories that ask InterfaceManager.createInterface for a fresh implementation on each
 * call, bypassing its cache, and then narrow the result with the interface's asInterface. No
 * object is kept here, so two calls give two objects unless the factory's own method returns a
 * singleton. The voice helper is built directly with new, so no registered factory can replace it.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IEpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.IBannerAdProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.IModelHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ILogOutProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.IVoiceCommon;
import com.norlelor.video.lib.share.voice.VoiceCommon;

/**
 * New implementations of the shared interfaces, created on each call by the factory that serves
 * the implementation's class name.
 */
public class CreateInterfaceTools {
    /**
     * Fully qualified implementation class names. These are the keys the factories are asked with,
     * so a factory serves a name only if it matches this exact string.
     */
    static final String EPG_ENTRY = "com.norlelor.video.app.epg.EpgEntry";
    static final String LOGOUT_PROVIDER = "com.norlelor.video.app.epg.home.ucenter.LogoutProvider";
    static final String MODEL_HELPER = "com.norlelor.video.app.epg.home.data.ModelHelper";
    static final String BANNER_AD_PROVIDER = "com.norlelor.video.app.epg.home.data.provider.BannerAdProvider";

    /**
     * Returns the object unwrapped from the first factory that serves the name, or null when none
     * does.
     */
    private static Object create(String implementationName) {
        return InterfaceManager.getInstance().createInterface(implementationName);
    }

    public static IEpgEntry createEpgEntry() {
        return IEpgEntry.Wrapper.asInterface(create(EPG_ENTRY));
    }

    public static IModelHelper createModelHelper() {
        return IModelHelper.Wrapper.asInterface(create(MODEL_HELPER));
    }

    public static ILogOutProvider createLogOutProvider() {
        return ILogOutProvider.Wrapper.asInterface(create(LOGOUT_PROVIDER));
    }

    public static IBannerAdProvider createBannerAdProvider() {
        return IBannerAdProvider.Wrapper.asInterface(create(BANNER_AD_PROVIDER));
    }

    public static IVoiceCommon createVoiceCommon() {
        // Built with new, outside the registry, so registerFactory overrides have no effect on it.
        return new VoiceCommon();
    }
}
