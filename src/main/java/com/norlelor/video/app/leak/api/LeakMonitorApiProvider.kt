/*
 * Fetches the leak-monitor provider API from ModuleManager under the name "LeakMonitor" on each
 * read. The lookup is not cached and is bracketed by AppMethodBeat trace calls.
 */
package com.norlelor.video.app.leak.api

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.api.ILeakMonitorProviderApi
import com.norlelor.video.module.v2.ModuleManager

object LeakMonitorApiProvider {
    val leakMonitorApi: ILeakMonitorProviderApi
        @JvmStatic get() {
            AppMethodBeat.i(15918)
            val api = ModuleManager.getModule(
                "LeakMonitor",
                ILeakMonitorProviderApi::class.java
            )
            AppMethodBeat.o(15918)
            return api
        }
}
