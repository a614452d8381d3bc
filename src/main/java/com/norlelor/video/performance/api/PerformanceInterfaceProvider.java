/*
 * Static accessors fetch the local performance configuration and module API implementations from
 * ModuleManager. Each call is bracketed by an AppMethodBeat enter/exit pair with a matching id.
 * The results are returned as given, with no caching or null handling here.
 */
package com.norlelor.video.performance.api;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.interfaces.IPerformanceConfiguration;
import com.norlelor.video.performance.interfaces.IPerformanceModuleApi;

public class PerformanceInterfaceProvider {

    public static IPerformanceConfiguration getPerformanceConfiguration() {
        AppMethodBeat.i(1648);
        IPerformanceConfiguration localModule = ModuleManager.getLocalModule(IPerformanceConfiguration.class);
        AppMethodBeat.o(1648);
        return localModule;
    }

    public static IPerformanceModuleApi getPerformanceModuleApi() {
        AppMethodBeat.i(1657);
        IPerformanceModuleApi localModule = ModuleManager.getLocalModule(IPerformanceModuleApi.class);
        AppMethodBeat.o(1657);
        return localModule;
    }

}
