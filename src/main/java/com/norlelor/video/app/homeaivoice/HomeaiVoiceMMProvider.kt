/*
 * Looks up the voice extension API from ModuleManager under the name "Voice" on every read.
 * Nothing is cached, and the result is nullable, so callers must handle absence.
 */
package com.norlelor.video.app.homeaivoice

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.api.IVoiceExtendApi
import com.norlelor.video.module.v2.ModuleManager

object HomeaiVoiceMMProvider {
    val voiceApi: IVoiceExtendApi?
        get() {
            AppMethodBeat.i(1757)
            val iVoiceExtendApi =
                ModuleManager.getModule("Voice", IVoiceExtendApi::class.java)
            AppMethodBeat.o(1757)
            return iVoiceExtendApi
        }
}
