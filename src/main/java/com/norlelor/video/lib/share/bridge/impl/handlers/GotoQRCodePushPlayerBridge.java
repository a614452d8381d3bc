/*
 * Passes the request's "param_json" string to the skip object's gotoQRCodePushPlayer, and sends no
 * reply through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoQRCodePushPlayerBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24630);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // With no skip object, nothing further runs and the caller gets no response.
        if (getFunSkip() != null) {
            getFunSkip().gotoQRCodePushPlayer(paramJson);
        }
        AppMethodBeat.o(24630);
    }
}
