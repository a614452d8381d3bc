/*
 * Hands the request's "param" string to the skip object's gotoCommonWeb, and sends nothing back
 * through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoCommonWebBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20018);
        super.call(requester, callback);
        // This reads key "param", whereas GotoCommonFullScreenWebPageBridge reads "param_json", so
        // a page must use the key each handler expects.
        String param = (String) getParams2().get("param");
        if (getFunSkip() != null) {
            getFunSkip().gotoCommonWeb(param);
        }
        AppMethodBeat.o(20018);
    }
}
