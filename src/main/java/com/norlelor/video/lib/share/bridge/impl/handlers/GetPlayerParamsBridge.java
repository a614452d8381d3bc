/*
 * Replies to a bridge call with the player object's getPlayerParams result for the request's
 * "param_json" string.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GetPlayerParamsBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(21380);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // With no player object the reply is ""; unlike GetParamsBridge, a null from
        // getPlayerParams is passed to success unchanged.
        if (getFunPlayer() != null) {
            callback.success(getFunPlayer().getPlayerParams(paramJson));
        } else {
            callback.success("");
        }
        AppMethodBeat.o(21380);
    }
}
