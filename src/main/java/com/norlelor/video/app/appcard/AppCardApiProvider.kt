/*
 * Looks up the module registered as "AppCard" in ModuleManager and returns it as IAppCardApi, for
 * callers in Java or Kotlin.
 */
package com.norlelor.video.app.appcard

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.api.IAppCardApi
import com.norlelor.video.module.v2.ModuleManager

object AppCardApiProvider {

    init {
        AppMethodBeat.i(39018)
        AppMethodBeat.o(39018)
    }

    @JvmStatic
    fun getAppCardApi(): IAppCardApi {
        AppMethodBeat.i(38993)
        // The cast is unchecked for null, so a missing or differently typed module makes this call
        // throw.
        val instance = ModuleManager.getModule("AppCard", IAppCardApi::class.java) as IAppCardApi
        AppMethodBeat.o(38993)
        return instance
    }
}
