/*
 * Passes the request's "param_json" string to the skip object's startPlayForLive, and sends
 * nothing back through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class StartPlayForLiveBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19694);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // This goes through the skip object, not getFunPlayer(), and a null skip object turns the
        // call into a no-op.
        if (getFunSkip() != null) {
            getFunSkip().startPlayForLive(paramJson);
        }
        AppMethodBeat.o(19694);
    }
}
