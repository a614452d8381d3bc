/*
 * Reads the "param" string from the bridge request and hands it to the player object's
 * checkLiveInfo, without sending any reply through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class CheckLiveInfoBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25338);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // If getFunPlayer() returns null, the request is dropped and the caller is not told.
        if (getFunPlayer() != null) {
            getFunPlayer().checkLiveInfo(param);
        }
        AppMethodBeat.o(25338);
    }
}
