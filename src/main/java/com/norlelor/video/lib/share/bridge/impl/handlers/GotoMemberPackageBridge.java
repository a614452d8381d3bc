/*
 * Passes the request's "param_json" string to the skip object's gotoMemberPackage, and the
 * callback is never invoked.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoMemberPackageBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20186);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // AppMethodBeat.i and .o bracket the body with the same id, so they must stay paired if an
        // early return is ever added.
        if (getFunSkip() != null) {
            getFunSkip().gotoMemberPackage(paramJson);
        }
        AppMethodBeat.o(20186);
    }
}
