/*
 * Forwards the request's "param_json" string to the skip object's startMemberRightsPage, and
 * leaves the callback unanswered.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class StartMemberRightsPageBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20540);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // When getFunSkip() returns null, the request is dropped without telling the caller.
        if (getFunSkip() != null) {
            getFunSkip().startMemberRightsPage(paramJson);
        }
        AppMethodBeat.o(20540);
    }
}
