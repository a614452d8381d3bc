/*
 * Hands the request's "param" string to the player object's startWindowPlay, and the callback is
 * never invoked.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class StartWindowPlayBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(22633);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // With no player object the request is dropped silently.
        if (getFunPlayer() != null) {
            getFunPlayer().startWindowPlay(param);
        }
        AppMethodBeat.o(22633);
    }
}
