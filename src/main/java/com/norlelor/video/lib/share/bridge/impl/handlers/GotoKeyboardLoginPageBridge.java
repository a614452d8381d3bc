/*
 * Forwards the request's "param_json" string to the skip object's gotoKeyboardLoginPage, and sends
 * no reply through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoKeyboardLoginPageBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(22661);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // When no skip object exists, the call ends without any error being reported.
        if (getFunSkip() != null) {
            getFunSkip().gotoKeyboardLoginPage(paramJson);
        }
        AppMethodBeat.o(22661);
    }
}
