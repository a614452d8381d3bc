/*
 * Passes the request's "param" string to the player object's switchPlay, and sends no reply to the
 * caller.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class SwitchPlayBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20813);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // Skipped when getFunPlayer() returns null, and no error reply is sent in that case.
        if (getFunPlayer() != null) {
            getFunPlayer().switchPlay(param);
        }
        AppMethodBeat.o(20813);
    }
}
