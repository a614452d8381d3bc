/*
 * Forwards the "param_json" string from the bridge request to the skip object's downloadApp, and
 * leaves the callback unanswered whether or not that call happens.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class DownloadAppBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23383);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // If getFunSkip() returns null, the JSON is read but then discarded.
        if (getFunSkip() != null) {
            getFunSkip().downloadApp(paramJson);
        }
        AppMethodBeat.o(23383);
    }
}
