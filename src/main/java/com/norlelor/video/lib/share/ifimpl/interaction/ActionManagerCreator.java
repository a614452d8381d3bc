/*
 * Builds a fresh ActionManager on every create call and returns it as an IActionManager, between
 * matching AppMethodBeat entry and exit calls.
 */
package com.norlelor.video.lib.share.ifimpl.interaction;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.account.IActionManager;

public class ActionManagerCreator {
    public static IActionManager create() {
        AppMethodBeat.i(33161);
        ActionManager actionManager = new ActionManager();
        AppMethodBeat.o(33161);
        return actionManager;
    }
}
