/*
 * Reads the request's "param" string and passes it to the dialog object's setOnExitState, and
 * never answers the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class SetExitStateBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(21693);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // This is the only handler here that goes through getFunDialog(), and a null result skips
        // the call.
        if (getFunDialog() != null) {
            getFunDialog().setOnExitState(param);
        }
        AppMethodBeat.o(21693);
    }
}
