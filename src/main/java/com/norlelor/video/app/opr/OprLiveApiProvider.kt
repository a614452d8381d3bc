/*
 * Fetches the live common provider API from ModuleManager under the name "OprLiveCommonProvider"
 * on each read. Nothing is cached, and the nullable result must be checked by callers.
 */
package com.norlelor.video.app.opr

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.api.IOprLiveCommonProviderApi
import com.norlelor.video.module.v2.ModuleManager

object OprLiveApiProvider {
    val oprLiveCommonApi: IOprLiveCommonProviderApi?
        get() {
            AppMethodBeat.i(42256)
            val iOprLiveCommonProviderApi =
                ModuleManager.getModule("OprLiveCommonProvider", IOprLiveCommonProviderApi::class.java)
            AppMethodBeat.o(42256)
            return iOprLiveCommonProviderApi
        }
}
