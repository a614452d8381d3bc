/*
 * Registers the UI kit module through @Module under the name the base class reports and supplies
 * its UikitManager. Each getUiKitManager call builds a new UiKitManagerImpl instead of returning a
 * shared one.
 */
package com.norlelor.video.uikit;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.modulemanager.api.IUiKitApi;
import com.norlelor.video.lib.share.uikit2.UikitManager;

@Module(v2 = true, value = "UikitInterfaceFactory", api = {IUiKitApi.class})
public class UiKitInterfaceFactoryImpl extends BaseUikitInterfaceFactoryModule {
    // Volatile so that the double-checked locking in getInstance never hands another thread a
    // partly constructed instance.
    private static volatile UiKitInterfaceFactoryImpl instance;

    // Private, so getInstance is the only way to obtain the module.
    private UiKitInterfaceFactoryImpl() {
    }

    public static UiKitInterfaceFactoryImpl getInstance() {
        AppMethodBeat.i(49764);
        if (instance == null) {
            synchronized (UiKitInterfaceFactoryImpl.class) {
                if (instance == null) {
                    instance = new UiKitInterfaceFactoryImpl();
                }
            }
        }
        UiKitInterfaceFactoryImpl uiKitInterfaceFactoryImpl = instance;
        AppMethodBeat.o(49764);
        return uiKitInterfaceFactoryImpl;
    }

    @Override
    public UikitManager getUiKitManager() {
        AppMethodBeat.i(49771);
        UiKitManagerImpl uiKitManagerImpl = new UiKitManagerImpl();
        AppMethodBeat.o(49771);
        return uiKitManagerImpl;
    }
}
