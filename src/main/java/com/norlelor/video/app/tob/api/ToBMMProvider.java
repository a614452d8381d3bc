/*
 * Static entry point that fetches the voice module API by name from ModuleManagerApiFactory.
 */
package com.norlelor.video.app.tob.api;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;

public class ToBMMProvider {

    /**
     * get voice api
     */
    public static IToBVoiceApi getToBVoiceApi() {
        AppMethodBeat.i(6486);
        // The API is looked up again on every call, with no caching here, and the name must match
        // the one in IToBVoiceApi's ModuleApi annotation.
        IToBVoiceApi iToBVoiceApi = ModuleManagerApiFactory.getModuleApi("ToBVoice", IToBVoiceApi.class);
        AppMethodBeat.o(6486);
        return iToBVoiceApi;
    }
}
