/*
 * Hands the request's "param_json" string to the skip object's gotoMyTab, and leaves the callback
 * unanswered.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoMyTabBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18274);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // If getFunSkip() returns null, the request is silently ignored.
        if (getFunSkip() != null) {
            getFunSkip().gotoMyTab(paramJson);
        }
        AppMethodBeat.o(18274);
    }
}
