/*
 * Hands the request's "param_json" string to the skip object's gotoCommonFullScreenWebPage, and
 * the callback is never invoked.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoCommonFullScreenWebPageBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(21002);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // If getFunSkip() returns null, nothing further runs and the caller is not told.
        if (getFunSkip() != null) {
            getFunSkip().gotoCommonFullScreenWebPage(paramJson);
        }
        AppMethodBeat.o(21002);
    }
}
