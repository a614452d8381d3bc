/*
 * Forwards the request's "param" string to the player object's switchScreenMode, and leaves the
 * callback unanswered.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class SwitchScreenModeBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19266);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // If getFunPlayer() returns null, the value read from the request is simply discarded.
        if (getFunPlayer() != null) {
            getFunPlayer().switchScreenMode(param);
        }
        AppMethodBeat.o(19266);
    }
}
