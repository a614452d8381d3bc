/*
 * Resolves the launcher API through ModuleManagerApiFactory under the name "Launcher" on every
 * read of launcherApi. Nothing is cached, and the property is declared non-null.
 */
package com.norlelor.video.app.launcher

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.modulemanager.api.ILauncherApi

object LauncherApiProvider {
    val launcherApi: ILauncherApi
        get() {
            AppMethodBeat.i(1)
            val moduleApi = ModuleManagerApiFactory.getModuleApi(
                "Launcher", ILauncherApi::class.java)
            AppMethodBeat.o(1)
            return moduleApi
        }
}
