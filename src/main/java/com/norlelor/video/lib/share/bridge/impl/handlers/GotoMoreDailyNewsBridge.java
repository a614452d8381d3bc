/*
 * Forwards the request's "param_json" string to the skip object's gotoMoreDailyNews, and sends
 * nothing back to the caller.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoMoreDailyNewsBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18742);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // A null skip object means the JSON is read and then discarded.
        if (getFunSkip() != null) {
            getFunSkip().gotoMoreDailyNews(paramJson);
        }
        AppMethodBeat.o(18742);
    }
}
