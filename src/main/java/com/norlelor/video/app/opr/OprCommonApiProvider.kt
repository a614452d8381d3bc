/*
 * Resolves the common operations provider API through ModuleManagerApiFactory under the name
 * "OprCommonProvider" on each read. Nothing is cached, and callers must handle a null result.
 */
package com.norlelor.video.app.opr

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.modulemanager.api.IOprCommonProviderApi

object OprCommonApiProvider {
    val oprCommonApi: IOprCommonProviderApi?
        get() {
            AppMethodBeat.i(7369)
            val iOprCommonProviderApi = ModuleManagerApiFactory.getModuleApi(
                "OprCommonProvider", IOprCommonProviderApi::class.java)
            AppMethodBeat.o(7369)
            return iOprCommonProviderApi
        }
}
