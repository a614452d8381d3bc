/*
 * Forwards the request's "param_json" string to the skip object's gotoDetailOrPlay, and no reply
 * is sent.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoDetailOrPlayBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20572);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // A missing skip object makes the request a silent no-op.
        if (getFunSkip() != null) {
            getFunSkip().gotoDetailOrPlay(paramJson);
        }
        AppMethodBeat.o(20572);
    }
}
