/*
 * Replies to a bridge call with the base object's getUserInfoParams result for the request's
 * "param" string.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GetUserInfoParamsBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23488);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // A missing base object yields "" as the reply, while a null from getUserInfoParams is
        // passed to success as it is.
        if (getFunBase() != null) {
            callback.success(getFunBase().getUserInfoParams(param));
        } else {
            callback.success("");
        }
        AppMethodBeat.o(23488);
    }
}
