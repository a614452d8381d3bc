/*
 * Exposes three module interfaces as read-only properties of a singleton; each getter looks its
 * interface up by a string key on every read, through either ModuleManager or
 * ModuleManagerApiFactory, and wraps that lookup in a matching pair of AppMethodBeat calls.
 */
package com.norlelor.video.app.epg.api

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.modulemanager.api.IAlDiffApi
import com.norlelor.video.lib.share.modulemanager.api.IAlLandeRelApi
import com.norlelor.video.lib.share.modulemanager.api.IGalaLchApi
import com.norlelor.video.module.v2.ModuleManager

object EpgMMProvider {
    val alLandeRelApi: IAlLandeRelApi
        get() {
            AppMethodBeat.i(36086)
            val api = ModuleManager.getModule("Voice", IAlLandeRelApi::class.java)
            AppMethodBeat.o(36086)
            return api
        }

    /**
     * Unlike the other two properties, this one is resolved through ModuleManagerApiFactory rather
     * than ModuleManager.
     */
    val alDiffHelper: IAlDiffApi
        get() {
            AppMethodBeat.i(36092)
            val api = ModuleManagerApiFactory.getModuleApi("AlDiff", IAlDiffApi::class.java)
            AppMethodBeat.o(36092)
            return api
        }

    val galaLchApi: IGalaLchApi
        get() {
            AppMethodBeat.i(36096)
            val api = ModuleManager.getModule("GalaLch", IGalaLchApi::class.java)
            AppMethodBeat.o(36096)
            return api
        }
}
