/*
 * Lazily builds one process-wide DataProvider for home-page data, sized from the dynamic
 * configuration and marked never to be cleared by release.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class HomeDataCache {
    public volatile static DataProvider dataProvider;

    public static DataProvider get() {
        AppMethodBeat.i(19585);
        // Double-checked locking: the volatile field lets the unlocked path see a fully built
        // provider, and the inner check stops two threads each creating one; the size is read only
        // once.
        if (dataProvider == null) {
            try {
                synchronized (DataProvider.class) {
                    if (dataProvider == null) {
                        dataProvider = new DataProvider(
                                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomePageMaxSize());
                        dataProvider.setNotRelease(true);
                    }
                }
            } catch (Throwable th) {
                AppMethodBeat.o(19585);
                throw th;
            }
        }
        DataProvider provider = dataProvider;
        AppMethodBeat.o(19585);
        return provider;
    }
}
