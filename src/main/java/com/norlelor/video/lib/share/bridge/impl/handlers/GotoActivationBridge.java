/*
 * Forwards the request's "param_json" string to the skip object's gotoActivation and sends no
 * reply.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoActivationBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25074);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // A null skip object drops the request without notifying the caller.
        if (getFunSkip() != null) {
            getFunSkip().gotoActivation(paramJson);
        }
        AppMethodBeat.o(25074);
    }
}
