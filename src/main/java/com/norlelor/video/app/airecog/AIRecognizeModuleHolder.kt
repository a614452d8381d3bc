/*
 * Returns the global AI recognition API from the module manager under the "GlobalAIRecognition"
 * key, cast to IGlobalAIRecognizeApi.
 */
package com.norlelor.video.app.airecog

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.modulemanager.api.IGlobalAIRecognizeApi

/**
 * @Description:AI识别能力封装
 **/
object AIRecognizeModuleHolder {

    init {
        AppMethodBeat.i(19734)
        AppMethodBeat.o(19734)
    }

    fun getGlobalAIRecognizeApi(): IGlobalAIRecognizeApi {
        AppMethodBeat.i(19717)
        // The non-null cast throws if the factory returns null or an object of another type.
        val api = ModuleManagerApiFactory.getModuleApi("GlobalAIRecognition",IGlobalAIRecognizeApi::class.java) as IGlobalAIRecognizeApi
        AppMethodBeat.o(19717)
        return api
    }
}
