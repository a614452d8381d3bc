/*
 * Listens for screen-saver status changes. Starting does nothing, while stopping fetches the "Msg"
 * module from ModuleManager on each call and passes null to its onMessage.
 */
package com.norlelor.video.app.epg.home.data.screensaver;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;
import com.norlelor.video.lib.share.modulemanager.api.IMsgApi;
import com.norlelor.video.module.v2.ModuleManager;

public class ScreenSaverMsgListener implements IScreenSaverStatusDispatcher.IStatusListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(29010);
        ModuleManager.getModule("Msg", IMsgApi.class).onMessage(null);
        AppMethodBeat.o(29010);
    }
}
